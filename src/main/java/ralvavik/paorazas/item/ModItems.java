/*
 * Registers this mod's items and its one creative tab through two deferred registers under the
 * "paorazas" namespace: a skill tome, two plain items, and one banner pattern item per name in
 * PATRON_IDS. The tab's display callback lists block items from ModBlocks, then these items, then
 * every estandarte item and every pattern item. Nothing here is registered until register hands
 * both registers to the mod event bus. Static fields initialise in textual order, so PATRON_IDS
 * must stay above PATRONES.
 */
package ralvavik.paorazas.item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ralvavik.paorazas.PaoRazas;
import ralvavik.paorazas.block.ModBlocks;

/** Items principales. */
public final class ModItems {

    /**
     * Each RegistryObject registered on ITEMS stays empty until this register is attached to the
     * bus in register.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "paorazas");

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "paorazas");

    /** Otorga puntos de habilidad. */
    public static final RegistryObject<Item> TOMO = ITEMS.register("tomo_de_habilidad",
            () -> new TomoDeHabilidadItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> PRUEBA = ITEMS.register("prueba_de_oficio",
            () -> new Item(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> MINERAL = ITEMS.register("mineral_de_oficio",
            () -> new Item(new Item.Properties()));

    // Banderines: uno por tag pattern/<nombre>.
    public static final List<String> PATRON_IDS = List.of(
            "arquero", "bardo", "berseker", "guerrero", "magoarcano", "magodeagua", "magodefuego",
            "magodehielo", "magodetierra", "magodeviento", "paladin", "picaro", "sacerdote", "witcher");

    /**
     * Built when the class loads, by reading PATRON_IDS; moving this field above that list would
     * leave the list null during the loop and throw.
     */
    public static final Map<String, RegistryObject<Item>> PATRONES = registrarPatrones();

    private static Map<String, RegistryObject<Item>> registrarPatrones() {
        Map<String, RegistryObject<Item>> mapa = new LinkedHashMap<>();
        // The LinkedHashMap keeps PATRON_IDS order, so the creative tab shows patterns in that
        // order. For example, "arquero" gives the item id "arquero_banner_pattern" tied to the tag
        // built from "pattern/arquero".
        for (String nombre : PATRON_IDS) {
            // The tag is created once per name and captured by that name's supplier, so each
            // pattern item gets its own tag.
            TagKey<BannerPattern> tag = TagKey.m_203882_(Registries.f_256969_,
                    PaoRazas.id("pattern/" + nombre));
            mapa.put(nombre, ITEMS.register(nombre + "_banner_pattern",
                    () -> new BannerPatternItem(tag, new Item.Properties().m_41487_(1))));
        }
        return mapa;
    }

    /**
     * The display callback calls get() on registry objects, so it may only run once both the items
     * and the ModBlocks entries are registered.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("general",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.paorazas"))
                    .m_257737_(() -> MINERAL.get().m_7968_())
                    .m_257501_((params, output) -> {
                        output.m_246326_(ModBlocks.MESA_ITEM.get());
                        output.m_246326_(TOMO.get());
                        output.m_246326_(PRUEBA.get());
                        output.m_246326_(MINERAL.get());
                        output.m_246326_(ModBlocks.MENA_ITEM.get());
                        output.m_246326_(ModBlocks.MENA_PROFUNDA_ITEM.get());
                        // Estandartes y banderines.
                        ModBlocks.ESTANDARTE_ITEMS.values().forEach(item -> output.m_246326_(item.get()));
                        PATRONES.values().forEach(item -> output.m_246326_(item.get()));
                    })
                    .m_257652_());

    private ModItems() {}

    /**
     * Both registers must be attached; if TABS is left out, the tab never appears even though the
     * items exist.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
        TABS.register(modBus);
    }
}
