package ralvavik.paorazas.compat.epicfight;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.IEventBus;

import ralvavik.paorazas.client.CosmeticLayer;

import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.client.renderer.patched.entity.PatchedLivingEntityRenderer;

/** Integración con Epic Fight. */
public final class EpicFightCompat {

    private EpicFightCompat() {
    }

    /** Registra el listener en el bus del mod. */
    public static void init(IEventBus modBus) {
        // The listener goes on the bus that is passed in, which per this method's own comment is
        // the mod bus.
        modBus.addListener(EpicFightCompat::modificar);
    }

    /**
     * The layer is added only if the renderer for that entity type is a
     * PatchedLivingEntityRenderer. For any other renderer, nothing changes.
     */
    private static void modificar(PatchedRenderersEvent.Modify event) {
        // Solo nos importa el renderizador parcheado del jugador.
        if (event.get(EntityType.f_20532_) instanceof PatchedLivingEntityRenderer renderer) {
            renderer.addPatchedLayerAlways(CosmeticLayer.class, new CosmeticosEpicFight());
        }
    }
}
