/*
 * Registers the mod's menu types with Forge under the paorazas namespace; the Mesa menu type
 * builds each client-side MesaMenu from a block position read from the opening packet's buffer.
 */
package ralvavik.paorazas.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registro de menús. */
public final class ModMenus {

    /**
     * Entries here take effect only after register attaches this to the mod event bus; until then
     * MESA cannot be resolved.
     */
    public static final DeferredRegister<MenuType<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "paorazas");

    /** Menú de la Mesa de Oficios. */
    public static final RegistryObject<MenuType<MesaMenu>> MESA = TYPES.register("mesa_de_oficios",
            () -> IForgeMenuType.create((id, inv, buf) -> new MesaMenu(id, inv, buf.m_130135_())));

    private ModMenus() {}

    /** Engancha el DeferredRegister al event bus del mod. */
    public static void register(IEventBus modBus) {
        // Must run while the mod is being constructed, before the registry events fire.
        TYPES.register(modBus);
    }
}
