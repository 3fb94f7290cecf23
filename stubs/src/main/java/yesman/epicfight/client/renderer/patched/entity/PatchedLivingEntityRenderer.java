// Stand-in for Epic Fight 20.9: runs patched layers in place of vanilla ones.
package yesman.epicfight.client.renderer.patched.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Maps layer classes to patched layers and renders each match on fixed joint poses rising 0.025
 * per joint from 0.75, unlike Epic Fight's animated poses.
 */
public abstract class PatchedLivingEntityRenderer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends EntityModel<E>, R extends LivingEntityRenderer<E, M>>
    extends PatchedEntityRenderer<E, T, R> {
    private final Map<Class<?>, PatchedLayer<E, T, M, ? extends RenderLayer<E, M>>> patchedLayers = new HashMap<>();

    public void addPatchedLayerAlways(Class<?> originalLayerClass, PatchedLayer<E, T, M, ? extends RenderLayer<E, M>> patchedLayer) { patchedLayers.put(originalLayerClass, patchedLayer); }

    /** Host: runs the patched layer of each vanilla layer, on stand-in joint poses. */
    public void renderHost(E entity, T patch, R vanilla, PoseStack pose, MultiBufferSource buffers, int light, float pt) {
        OpenMatrix4f[] poses = new OpenMatrix4f[patch.getArmature().getJointNumber()];
        for (int i = 0; i < poses.length; i++) poses[i] = (OpenMatrix4f) new OpenMatrix4f().translation(0, 0.75F + i * 0.025F, 0);
        for (RenderLayer<E, M> layer : vanilla.layers()) {
            var p = patchedLayers.get(layer.getClass());
            if (p != null) p.renderLayer(entity, patch, layer, pose, buffers, light, poses, entity.f_19797_ + pt, 0, 0, pt);
        }
    }
}
