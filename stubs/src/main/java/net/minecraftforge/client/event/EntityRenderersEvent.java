// Stand-in for Forge 47: mod-bus events for model layers, renderers and layers.
package net.minecraftforge.client.event;

import java.util.*;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.*;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final Map<ModelLayerLocation, LayerDefinition> layers;

        public RegisterLayerDefinitions(Map<ModelLayerLocation, LayerDefinition> layers) { this.layers = layers; }

        /**
         * Calls the supplier at once, while Forge keeps the supplier and builds the layer later.
         */
        public void registerLayerDefinition(ModelLayerLocation loc, Supplier<LayerDefinition> def) { layers.put(loc, def.get()); }
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> p) { BlockEntityRenderers.m_173590_(type, p); }
    }

    @SuppressWarnings("unchecked")
    public static class AddLayers extends EntityRenderersEvent {
        private final EntityRenderDispatcher dispatcher;

        public AddLayers(EntityRenderDispatcher dispatcher) { this.dispatcher = dispatcher; }

        public @Nullable <R extends EntityRenderer<? extends Player>> R getSkin(String name) { return (R) dispatcher.skins.get(name); }
        public Set<EntityType<?>> getEntityTypes() { return dispatcher.renderers.keySet(); }
        public @Nullable <T extends LivingEntity, R extends LivingEntityRenderer<T, ? extends EntityModel<T>>> R getRenderer(EntityType<? extends T> type) { return (R) dispatcher.renderers.get(type); }
        public EntityModelSet getEntityModels() { return dispatcher.models; }
    }
}
