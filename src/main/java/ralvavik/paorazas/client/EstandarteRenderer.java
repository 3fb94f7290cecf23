package ralvavik.paorazas.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraftforge.registries.ForgeRegistries;

import ralvavik.paorazas.block.EstandarteBlock;
import ralvavik.paorazas.block.EstandarteBlockEntity;
import ralvavik.paorazas.block.EstandarteParedBlock;

/**
 * draws a standard as two double-sided planes: a bar, then a cloth hanging from it that sways a
 * little around the bar's lower edge
 */
public class EstandarteRenderer implements BlockEntityRenderer<EstandarteBlockEntity> {

    /** un píxel en unidades de bloque (16 píxeles por bloque) */
    private static final float PX = 1f / 16f;
    /** tamaño de la textura en píxeles */
    private static final float TEX = 128f;

    /** coordenadas en la textura, en píxeles: la barra arriba y el paño debajo */
    private static final float BARRA_U0 = 8f, BARRA_U1 = 64f, BARRA_V0 = 0f, BARRA_V1 = 8f;
    private static final float PANO_V1 = 120f;
    private static final float ANCHO = 14f; // ancho del estandarte en píxeles

    /** alto de la barra y del paño en píxeles */
    private static final float BARRA_ALTO = 2f;
    private static final float PANO_ALTO = 28f;

    /**
     * empty results are cached too, so a block with no png is not looked up again every frame
     */
    private static final Map<Block, Optional<ResourceLocation>> TEXTURAS = new HashMap<>();

    /** no guarda estado entre dibujos */
    public EstandarteRenderer(BlockEntityRendererProvider.Context context) {}

    /** la textura del bloque, si de verdad existe; se guarda por bloque */
    private static Optional<ResourceLocation> textura(Block bloque) {
        return TEXTURAS.computeIfAbsent(bloque, b -> {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(b);
            if (id == null) return Optional.empty();
            // an id path ending in _pared uses the name without that suffix, so the wall variant
            // shares the standing variant's png
            String path = id.m_135815_().endsWith("_pared")
                    ? id.m_135815_().substring(0, id.m_135815_().length() - "_pared".length())
                    : id.m_135815_();
            ResourceLocation tex = new ResourceLocation(id.m_135827_(), "textures/block/" + path + ".png");
            // si el archivo no existe no se dibuja nada
            return Minecraft.m_91087_().m_91098_().m_213713_(tex).map(r -> tex);
        });
    }

    @Override
    public void m_6922_(EstandarteBlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        BlockState state = be.m_58900_();
        Optional<ResourceLocation> tex = textura(state.m_60734_());
        // this return comes before the push, so the pose stack stays balanced
        if (tex.isEmpty()) return;

        boolean enPared = state.m_60734_() instanceof EstandarteParedBlock;
        // de pared: según hacia dónde mira el bloque; de pie: según su rotación
        float giro = enPared
                ? -state.m_61143_(HorizontalDirectionalBlock.f_54117_).m_122435_()
                : 180f - RotationSegment.m_245107_(state.m_61143_(EstandarteBlock.ROTATION));
        float colgadoDesde = enPared ? 8f : 24f;  // altura donde queda colgada la barra (px)
        float haciaLaPared = enPared ? -6f : 2f;  // corrimiento hacia el frente (px)

        VertexConsumer vc = buffers.m_6299_(RenderType.m_110452_(tex.get()));
        // everything between this push and the pop applies only to this standard
        pose.m_85836_();
        // rotate about the block's centre, not its corner
        pose.m_252880_(0.5f, 0.5f, 0.5f);
        pose.m_252781_(Axis.f_252436_.m_252977_(giro));
        // applied after the rotation, so this offset follows the standard's facing
        pose.m_252880_(0, colgadoDesde * PX, haciaLaPared * PX);

        cara(pose, vc, BARRA_ALTO, BARRA_V0, BARRA_V1, light, overlay);

        // el paño cuelga justo debajo de la barra
        pose.m_252880_(0, -BARRA_ALTO * PX, 0);
        // rotates about X in radians; it comes after the bar, so only the cloth swings, hinged on
        // the bar's lower edge
        pose.m_252781_(Axis.f_252529_.m_252961_(onda(be, partialTick)));
        // uses 4 texels per pixel like the bar: v 8..120 is 112 texels over 28 px, and u 8..64 is
        // 56 over 14 px
        cara(pose, vc, PANO_ALTO, BARRA_V1, PANO_V1, light, overlay);

        pose.m_85849_();
    }

    /**
     * el vaivén del paño, en radianes, con un ciclo de 100 ticks; cada estandarte lleva
     * una fase según su posición para que no se muevan a la vez.
     */
    private static float onda(EstandarteBlockEntity be, float partialTick) {
        BlockPos pos = be.m_58899_();
        // with no level the time is 0, so the cloth stays at its position's phase
        long tiempo = be.m_58904_() == null ? 0L : be.m_58904_().m_46467_();
        // widened to long before multiplying; the weights only offset the phase between neighbours
        long semilla = pos.m_123341_() * 7L + pos.m_123342_() * 9L + pos.m_123343_() * 13L;
        // floorMod keeps the phase in 0..99 even with negative coordinates, and partialTick
        // smooths between ticks
        float t = (Math.floorMod(semilla + tiempo, 100L) + partialTick) / 100f;
        // spans -0.0225π to -0.0025π (about -4° to -0.5°), so the cloth always leans the same way
        return (-0.0125f + 0.01f * Mth.m_14089_((float) (Math.PI * 2.0 * t))) * (float) Math.PI;
    }

    /** un plano de dos caras que cuelga hacia abajo desde la posición actual */
    private static void cara(PoseStack pose, VertexConsumer vc, float alto, float v0, float v1,
                             int light, int overlay) {
        float x = ANCHO / 2f * PX;
        float y = alto * PX;
        // the bar and the cloth use the same columns of the texture
        float u0 = BARRA_U0 / TEX, u1 = BARRA_U1 / TEX;
        v0 /= TEX;
        v1 /= TEX;

        PoseStack.Pose p = pose.m_85850_();
        // delante
        vertice(p, vc, -x, -y, u1, v1, light, overlay, 1f);
        // u is mirrored: the -x side takes u1
        vertice(p, vc, x, -y, u0, v1, light, overlay, 1f);
        vertice(p, vc, x, 0, u0, v0, light, overlay, 1f);
        vertice(p, vc, -x, 0, u1, v0, light, overlay, 1f);
        // detrás, con la normal invertida
        vertice(p, vc, -x, 0, u1, v0, light, overlay, -1f);
        vertice(p, vc, x, 0, u0, v0, light, overlay, -1f);
        vertice(p, vc, x, -y, u0, v1, light, overlay, -1f);
        vertice(p, vc, -x, -y, u1, v1, light, overlay, -1f);
    }

    private static void vertice(PoseStack.Pose p, VertexConsumer vc, float x, float y, float u, float v,
                                int light, int overlay, float nz) {
        // the calls must follow the render type's vertex format order: position, colour, uv,
        // overlay, light, normal
        vc.m_252986_(p.m_252922_(), x, y, 0).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_86008_(overlay).m_85969_(light).m_252939_(p.m_252943_(), 0, 0, nz).m_5752_();
    }
}
