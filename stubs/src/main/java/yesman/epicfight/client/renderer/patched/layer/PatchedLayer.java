// Stand-in for Epic Fight 20.9: draws a vanilla layer on the animated armature.
package yesman.epicfight.client.renderer.patched.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import javax.annotation.Nullable;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@SuppressWarnings("unchecked")
public abstract class PatchedLayer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends EntityModel<E>, R extends RenderLayer<E, M>> {
    public void renderLayer(E entity, T patch, RenderLayer<E, M> layer, PoseStack pose, MultiBufferSource buffers, int light, OpenMatrix4f[] poses, float bob, float yRot, float xRot, float pt) {
        renderLayer(patch, entity, (R) layer, pose, buffers, light, poses, bob, yRot, xRot, pt);
    }

    protected abstract void renderLayer(T patch, E entity, @Nullable R vanillaLayer, PoseStack pose, MultiBufferSource buffers, int light, OpenMatrix4f[] poses, float bob, float yRot, float xRot, float pt);
}
