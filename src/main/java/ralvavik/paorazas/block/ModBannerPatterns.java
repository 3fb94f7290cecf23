/*
 * Registers one banner pattern per ModItems.PATRON_IDS entry in this mod's namespace; the static
 * block queues them when the class initialises, and register later hands the deferred register to
 * the mod bus.
 */
package ralvavik.paorazas.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

import ralvavik.paorazas.PaoRazas;
import ralvavik.paorazas.item.ModItems;

/**
 * Patrones de pendón: uno por cada id de {@link ModItems#PATRON_IDS}.
 */
public final class ModBannerPatterns {

    public static final DeferredRegister<BannerPattern> PATRONES =
            DeferredRegister.create(Registries.f_256969_, PaoRazas.MODID);

    static {
        for (String nombre : ModItems.PATRON_IDS) {
            // Example: an id "x" is stored as paorazas:x with the pattern name paorazas_x; a
            // duplicate id would clash at registration.
            PATRONES.register(nombre, () -> new BannerPattern(PaoRazas.MODID + "_" + nombre));
        }
    }

    private ModBannerPatterns() {
    }

    public static void register(IEventBus modBus) {
        PATRONES.register(modBus);
    }
}
