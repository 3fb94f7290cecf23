// Stand-in for Minecraft 1.20.1: draws the model, then every layer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();
    private final ResourceLocation texture;

    /** Host constructor. */
    public LivingEntityRenderer(M model, ResourceLocation texture) { f_115290_ = model; this.texture = texture; }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); }
    @Override public M m_7200_() { return f_115290_; }
    /** Host: the layers, in order. */
    public List<RenderLayer<T, M>> layers() { return f_115291_; }

    @Override
    public void m_7392_(T e, float yaw, float pt, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        pose.m_85841_(-1, -1, 1);
        pose.m_252880_(0, -1.501F, 0);
        if (!e.m_20145_()) f_115290_.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(texture)), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        // Layers always run here and get zero head yaw and pitch; Minecraft skips layers for
        // spectators and computes both angles from the entity's head and body.
        for (RenderLayer<T, M> l : f_115291_) l.m_6494_(pose, buffers, light, e, e.f_267362_.m_267590_(pt), e.f_267362_.m_267711_(pt), pt, e.f_19797_ + pt, 0, 0);
        pose.m_85849_();
    }
}
