/*
 * Serves as the mod's entry point: its constructor hands the mod event bus to each registry holder
 * so blocks, items, effects, attributes, block entities, menus, banner patterns and loot modifiers
 * join their registries, then sets up networking and a server config file. Optional integrations
 * depend on whether another mod is loaded: the Epic Fight hook runs only on a client distribution,
 * and the Tough As Nails hook waits for common setup. The id helper builds locations in the mod's
 * namespace.
 */
package ralvavik.paorazas;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

import ralvavik.paorazas.block.ModBannerPatterns;
import ralvavik.paorazas.block.ModBlockEntities;
import ralvavik.paorazas.block.ModBlocks;
import ralvavik.paorazas.compat.TanCompat;
import ralvavik.paorazas.compat.epicfight.EpicFightCompat;
import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.item.ModItems;
import ralvavik.paorazas.loot.ModLootModifiers;
import ralvavik.paorazas.menu.ModMenus;
import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.race.ModAttributes;
import ralvavik.paorazas.race.ModEffects;

@Mod(PaoRazas.MODID)
public class PaoRazas {

    public static final String MODID = "paorazas";
    public static final Logger LOG = LogUtils.getLogger();

    public PaoRazas() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.register(bus);
        ModEffects.register(bus);
        ModAttributes.register(bus);
        ModBlocks.register(bus);
        ModBlockEntities.register(bus);
        ModMenus.register(bus);
        ModBannerPatterns.register(bus);
        ModLootModifiers.register(bus);
        ModNetwork.register();

        // The file name differs from MODID, and existing config files are found only by this exact
        // name, so renaming it would leave saved settings behind.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, PaoConfig.SPEC, "bomraces-server.toml");
        bus.addListener(PaoRazas::setup);

        // Both conditions must hold, so a dedicated server, or a client without Epic Fight, never
        // reaches EpicFightCompat.
        if (FMLEnvironment.dist.isClient() && ModList.get().isLoaded("epicfight")) {
            EpicFightCompat.init(bus);
        }
    }

    /**
     * Listens on the mod bus for common setup, added in the constructor.
     */
    private static void setup(final FMLCommonSetupEvent event) {
        if (ModList.get().isLoaded("toughasnails")) {
            // enqueueWork defers TanCompat.init until after the parallel setup phase, running it
            // on the main thread instead of a setup worker.
            event.enqueueWork(TanCompat::init);
        }
    }

    /**
     * Example: id("mesa") gives paorazas:mesa.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }
}
