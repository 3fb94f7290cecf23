/*
 * Draws a flat, glowing, textured square at the feet of marked living entities, keyed by entity
 * id. marcar records an expiry game time, the full duration and an RGB colour in a static map. At
 * the AFTER_PARTICLES render stage, onRenderLevel walks that map, drops runes whose time ran out
 * or whose entity is gone or not living, and draws the rest with dibujar and vertice into one
 * buffer that is flushed once at the end.
 */
package ralvavik.paorazas.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ralvavik.paorazas.PaoRazas;

/**
 * Dibuja bajo las entidades marcadas una runa plana y luminosa que crece conforme
 * se agota su tiempo y se desvanece en la última mitad.
 */
@Mod.EventBusSubscriber(modid = "paorazas", value = Dist.CLIENT)
public final class RunaRenderer {

    /**
     * One render type for every rune, so all quads share a buffer and a single flush.
     */
    private static final RenderType TIPO = RenderType.m_234338_(PaoRazas.id("textures/entity/runa.png"));
    /** Lado base de la runa, antes de escalarla con el ancho de la entidad. */
    private static final float LADO = 2.2f;
    private static final float ALTURA = 0.02f;
    /**
     * Packed full-bright light, so the rune looks lit whatever the surroundings.
     */
    private static final int LUZ = 0xF000F0;

    /**
     * hasta is the absolute game time when the rune ends; total is its length in ticks, used to
     * turn the time left into a fraction.
     */
    private record Runa(long hasta, int total, int color) {}

    /**
     * Keyed by entity id, so marking the same entity again replaces its rune and restarts the
     * timer.
     */
    private static final Map<Integer, Runa> RUNAS = new HashMap<>();

    private RunaRenderer() {}

    /** Crea o renueva la marca de una entidad. */
    public static void marcar(int entidad, int ticks, int color) {
        var nivel = Minecraft.m_91087_().f_91073_;
        if (nivel != null) {
            // Example: marking at game time 1000 for 40 ticks stores hasta 1040 and total 40. With
            // no level loaded, the mark is dropped.
            RUNAS.put(entidad, new Runa(nivel.m_46467_() + ticks, ticks, color));
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (RUNAS.isEmpty() || event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        var nivel = Minecraft.m_91087_().f_91073_;
        // Without a level the stored ids and times mean nothing, so every mark is discarded.
        if (nivel == null) { RUNAS.clear(); return; }

        float partialTick = event.getPartialTick();
        Vec3 camara = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        var buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer vc = buffers.m_6299_(TIPO);

        var iter = RUNAS.entrySet().iterator();
        while (iter.hasNext()) {
            var entrada = iter.next();
            Runa runa = entrada.getValue();
            // Adding the partial tick makes the remaining time change smoothly between ticks.
            float restan = runa.hasta() - (nivel.m_46467_() + partialTick);
            var entidad = nivel.m_6815_(entrada.getKey());
            if (restan <= 0 || !(entidad instanceof LivingEntity vivo)) {
                // Removing through the iterator is what allows deleting entries mid-loop.
                iter.remove();
                continue;
            }
            // vida va de 1 a 0 según se agota el tiempo de la runa
            float vida = restan / runa.total();
            dibujar(pose, vc, vivo, camara, partialTick, vida, runa.color());
        }
        buffers.m_109912_(TIPO);
    }

    private static void dibujar(PoseStack pose, VertexConsumer vc, LivingEntity entidad, Vec3 camara,
                                float partialTick, float vida, int color) {
        // Interpolates between the previous and current position so the rune follows the entity
        // smoothly between ticks.
        double x = entidad.f_19854_ + (entidad.m_20185_() - entidad.f_19854_) * partialTick;
        double y = entidad.f_19855_ + (entidad.m_20186_() - entidad.f_19855_) * partialTick;
        double z = entidad.f_19856_ + (entidad.m_20189_() - entidad.f_19856_) * partialTick;

        // Half of the side. Example: a width of 0.6 gives 2.2*0.6*1.0/2 = 0.66 at vida 1, and
        // 2.2*0.6*1.4/2 = 0.924 at vida 0.
        float lado = LADO * Math.max(0.6f, entidad.m_20205_()) * (1.4f - 0.4f * vida) / 2f;
        // Example: vida 0.25 gives alpha 127; any vida of 0.5 or more gives 255.
        int alfa = (int) (255 * Math.min(1f, vida * 2f)); // se desvanece en la última mitad
        int rojo = (color >> 16) & 0xFF;
        int verde = (color >> 8) & 0xFF;
        int azul = color & 0xFF;

        pose.m_85836_();
        // Positions are made relative to the camera, because the pose stack is camera-relative.
        pose.m_85837_(x - camara.f_82479_, y - camara.f_82480_ + ALTURA, z - camara.f_82481_);
        PoseStack.Pose p = pose.m_85850_();
        // El cuadrado por ambas caras, para que se vea desde arriba y desde abajo.
        vertice(p, vc, -lado, -lado, 0f, 0f, rojo, verde, azul, alfa);
        vertice(p, vc, -lado, lado, 0f, 1f, rojo, verde, azul, alfa);
        vertice(p, vc, lado, lado, 1f, 1f, rojo, verde, azul, alfa);
        vertice(p, vc, lado, -lado, 1f, 0f, rojo, verde, azul, alfa);
        // The second face repeats the corners in reverse winding order.
        vertice(p, vc, lado, -lado, 1f, 0f, rojo, verde, azul, alfa);
        vertice(p, vc, lado, lado, 1f, 1f, rojo, verde, azul, alfa);
        vertice(p, vc, -lado, lado, 0f, 1f, rojo, verde, azul, alfa);
        vertice(p, vc, -lado, -lado, 0f, 0f, rojo, verde, azul, alfa);
        pose.m_85849_();
    }

    private static void vertice(PoseStack.Pose p, VertexConsumer vc, float x, float z, float u, float v,
                               int rojo, int verde, int azul, int alfa) {
        vc.m_252986_(p.m_252922_(), x, 0f, z)
                .m_6122_(rojo, verde, azul, alfa)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(LUZ)
                .m_252939_(p.m_252943_(), 0f, 1f, 0f)
                .m_5752_();
    }
}
