// Stand-in for Minecraft 1.20.1: renderers per entity type and the player skins.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;

@SuppressWarnings({"unchecked", "rawtypes"})
public class EntityRenderDispatcher {
    public final EntityModelSet models = new EntityModelSet();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    public final Map<String, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> skins = new LinkedHashMap<>();
    /** Host: hooks that may draw an entity instead (Epic Fight). */
    public final List<Hook> overrides = new ArrayList<>();

    public interface Hook { boolean render(Entity e, EntityRenderer<?> vanilla, PoseStack pose, MultiBufferSource buffers, int light, float partialTick); }

    /** Host: both player skins, a plain living renderer per other type. */
    public void createRenderers() {
        renderers.clear();
        skins.put("default", new PlayerRenderer(false));
        skins.put("slim", new PlayerRenderer(true));
        for (EntityType<?> type : BuiltInRegistries.f_256780_) {
            ResourceLocation id = BuiltInRegistries.f_256780_.getKey(type);
            // Each non-player type gets a LivingEntityRenderer with an empty model, so it emits no
            // vertices; Minecraft registers a dedicated renderer with a real model per type.
            if (type != EntityType.f_20532_) renderers.put(type, new LivingEntityRenderer(new EntityModel() {}, new ResourceLocation(id.m_135827_(), "textures/entity/" + id.m_135815_() + ".png")));
        }
    }

    @Nullable
    public EntityRenderer<?> m_114382_(Entity e) { return e instanceof AbstractClientPlayer p ? skins.get(p.m_108564_()) : renderers.get(e.m_6095_()); }

    /** Host: draws an entity at the pose origin; false if no renderer. */
    public boolean renderEntity(Entity e, PoseStack pose, MultiBufferSource buffers, float partialTick) {
        EntityRenderer r = m_114382_(e);
        if (r == null || !(e instanceof LivingEntity)) return false;
        for (Hook o : overrides) if (o.render(e, r, pose, buffers, 15728880, partialTick)) return true;
        r.m_7392_(e, e.yRot, partialTick, pose, buffers, 15728880);
        return true;
    }
}
