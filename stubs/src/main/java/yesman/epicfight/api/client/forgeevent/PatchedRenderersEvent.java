// Stand-in for Epic Fight 20.9: mod-bus events about patched renderers.
package yesman.epicfight.api.client.forgeevent;

import java.util.*;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.event.IModBusEvent;
import yesman.epicfight.client.renderer.patched.entity.*;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class PatchedRenderersEvent extends Event implements IModBusEvent {
    public static class Modify extends PatchedRenderersEvent {
        private final Map<EntityType<?>, PatchedEntityRenderer> renderers;

        public Modify(Map<EntityType<?>, PatchedEntityRenderer> renderers) { this.renderers = renderers; }

        public PatchedEntityRenderer get(EntityType<?> type) { return renderers.get(type); }
    }

    /** Host: fires Modify for a patched player renderer that then draws players. */
    public static void startHost(IEventBus modBus, EntityRenderDispatcher dispatcher) {
        PatchedLivingEntityRenderer player = new PatchedLivingEntityRenderer() {};
        // Only the player entity type is mapped, so get gives null for any other type, where Epic
        // Fight maps each patched entity type.
        modBus.post(new Modify(Map.of(EntityType.f_20532_, player)));
        Map<AbstractClientPlayer, AbstractClientPlayerPatch> patches = new WeakHashMap<>();
        dispatcher.overrides.add((e, vanilla, pose, buffers, light, pt) -> {
            if (!(e instanceof AbstractClientPlayer p) || !(vanilla instanceof LivingEntityRenderer r)) return false;
            player.renderHost(p, patches.computeIfAbsent(p, AbstractClientPlayerPatch::new), r, pose, buffers, light, pt);
            return true;
        });
    }
}
