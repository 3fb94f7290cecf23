package ralvavik.paorazas.compat.epicfight;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;

import ralvavik.paorazas.client.CosmeticLayer;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

/**
 * Integración con Epic Fight: pinta {@link CosmeticLayer} sobre el modelo de Epic Fight,
 * anclando cada punto al hueso correspondiente de la armadura.
 */
public class CosmeticosEpicFight extends PatchedLayer<
        AbstractClientPlayer,
        AbstractClientPlayerPatch<AbstractClientPlayer>,
        PlayerModel<AbstractClientPlayer>,
        CosmeticLayer> {

    /** Desplazamiento vertical del ancla del cuerpo sobre el hueso "Chest". */
    private static final float PECHO_A_CUELLO = 0.4F;
    /** Desplazamiento vertical del ancla de la cola sobre el hueso "Torso". */
    private static final float CADERA_A_CUELLO = 0.7F;

    /** Anclas de las manos sobre los huesos del rig parcheado de Epic Fight. */
    private static final float MANO_A_HOMBRO_X = 0.0625F;
    private static final float MANO_A_HOMBRO_Y = -0.2936F;
    private static final float MANO_A_HOMBRO_Z = -0.0325F;
    private static final float MANO_INCLINACION = -6.31F;

    @Override
    protected void renderLayer(AbstractClientPlayerPatch<AbstractClientPlayer> patch, AbstractClientPlayer player, CosmeticLayer vanillaLayer, PoseStack poseStack, MultiBufferSource buffer, int packedLight, OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTicks) {
        // The armature and poses are used only inside the anchor callback, once per point drawn.
        Armature armadura = patch.getArmature();
        vanillaLayer.renderCon(poseStack, buffer, packedLight, player, player.f_267362_.m_267590_(partialTicks), player.f_267362_.m_267711_(partialTicks), partialTicks, (ps, punto) -> anclar(armadura, poses, ps, punto));
    }

    /**
     * Returns false, leaving ps untouched, when the bone is missing or its id is past the end of
     * poses. Returns true after the bone's pose has been multiplied into ps.
     */
    private static boolean anclar(Armature armadura, OpenMatrix4f[] poses, PoseStack ps, CosmeticLayer.Punto punto) {
        // This switch expression must cover every Punto. A new constant fails to compile until it
        // is mapped to a bone name.
        String nombre = switch (punto) {
            case CABEZA -> "Head";
            case CUERPO -> "Chest";
            case COLA -> "Torso";
            case MANO_IZQ -> "Hand_L";
            case MANO_DER -> "Hand_R";
        };

        Joint hueso = armadura.searchJointByName(nombre);
        if (hueso == null || hueso.getId() >= poses.length) {
            return false;
        }
        MathUtils.mulStack(ps, poses[hueso.getId()]);

        // These offsets are applied after the bone pose, so they act in the bone's local space.
        switch (punto) {
            case CABEZA:
                ps.m_252781_(Axis.f_252403_.m_252977_(180.0F));
                break;
            case CUERPO:
                ps.m_252880_(0.0F, PECHO_A_CUELLO, 0.0F);
                ps.m_252781_(Axis.f_252403_.m_252977_(180.0F));
                break;
            case COLA:
                ps.m_252880_(0.0F, CADERA_A_CUELLO, 0.0F);
                ps.m_252781_(Axis.f_252403_.m_252977_(180.0F));
                break;
            case MANO_IZQ:
            case MANO_DER:
                // Desplaza el ancla de la mano (X reflejada en la derecha) y la inclina.
                ps.m_252880_(punto == CosmeticLayer.Punto.MANO_DER ? -MANO_A_HOMBRO_X : MANO_A_HOMBRO_X, MANO_A_HOMBRO_Y, MANO_A_HOMBRO_Z);
                ps.m_252781_(Axis.f_252436_.m_252977_(180.0F));
                ps.m_252781_(Axis.f_252529_.m_252977_(MANO_INCLINACION));
                break;
        }
        return true;
    }
}
