/*
 * Holds the deferred registers for blocks and their items, and declares the workbench, two further
 * plain blocks, and a standing and wall banner pair for each race. Plain blocks are static fields,
 * while the banners come from a static loop that fills three maps keyed by race in RAZAS order;
 * ModBlockEntities reads two of them to list valid banner blocks. Each supplier is lazy, so the
 * get() calls inside them run only when the registries fire, blocks before items. Nothing takes
 * effect until register is called with the mod bus.
 */
package ralvavik.paorazas.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ralvavik.paorazas.PaoRazas;

public final class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, PaoRazas.MODID);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, PaoRazas.MODID);

    /**
     * Built as a MesaDeOficiosBlock but typed as plain Block, so callers needing its own methods
     * must cast.
     */
    public static final RegistryObject<Block> MESA = BLOCKS.register("mesa_de_oficios",
            () -> new MesaDeOficiosBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60978_(2.5F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Item> MESA_ITEM =
            ITEMS.register("mesa_de_oficios", () -> new BlockItem(MESA.get(), new Item.Properties()));

    public static final RegistryObject<Block> MENA = BLOCKS.register("mena_de_oficio",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60913_(3.0F, 3.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Item> MENA_ITEM =
            ITEMS.register("mena_de_oficio", () -> new BlockItem(MENA.get(), new Item.Properties()));

    /**
     * Differs from MENA only in map colour, sound, and a first value of 4.5 instead of 3.0 passed
     * to m_60913_.
     */
    public static final RegistryObject<Block> MENA_PROFUNDA = BLOCKS.register("mena_de_oficio_profunda",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283875_)
                    .m_60913_(4.5F, 3.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_154677_)));
    public static final RegistryObject<Item> MENA_PROFUNDA_ITEM =
            ITEMS.register("mena_de_oficio_profunda", () -> new BlockItem(MENA_PROFUNDA.get(), new Item.Properties()));

    /** Razas que tienen estandarte propio. */
    private static final String[] RAZAS = {
            "catfolk", "drakonido", "elfo", "enano", "humano", "lagarto", "licano", "merfolk",
            "orco", "silvano", "kinnara", "baatezu", "fongus", "kitsune", "shinigami"
    };

    /**
     * LinkedHashMap keeps RAZAS order, so anything iterating these maps, such as the block list in
     * ModBlockEntities, sees the races in that order. They are filled only by the static block
     * below.
     */
    public static final Map<String, RegistryObject<Block>> ESTANDARTES = new LinkedHashMap<>();
    public static final Map<String, RegistryObject<Block>> ESTANDARTES_PARED = new LinkedHashMap<>();
    public static final Map<String, RegistryObject<Item>> ESTANDARTE_ITEMS = new LinkedHashMap<>();

    static {
        // Per race, the standing block takes id estandarte_<raza> and the wall block the same id
        // plus _pared, e.g. elfo gives estandarte_elfo and estandarte_elfo_pared; the item reuses
        // the standing block's id.
        for (String raza : RAZAS) {
            String id = "estandarte_" + raza;
            RegistryObject<Block> parado = BLOCKS.register(id, () -> new EstandarteBlock(propiedadesEstandarte()));
            // lootFrom receives the parado handle rather than a resolved block, so this supplier
            // stays valid before registration, and the wall block's drops come from the standing
            // block.
            RegistryObject<Block> pared = BLOCKS.register(id + "_pared",
                    () -> new EstandarteParedBlock(propiedadesEstandarte().lootFrom(parado)));
            ESTANDARTES.put(raza, parado);
            ESTANDARTES_PARED.put(raza, pared);
            // One item places both blocks: StandingAndWallBlockItem chooses between them when
            // placing, with Direction.DOWN as the attachment direction it is given.
            ESTANDARTE_ITEMS.put(raza, ITEMS.register(id,
                    () -> new StandingAndWallBlockItem(parado.get(), pared.get(),
                            new Item.Properties(), Direction.DOWN)));
        }
    }

    /**
     * Called separately for every banner block, so the lootFrom added for a wall block changes
     * only that block's properties.
     */
    private static BlockBehaviour.Properties propiedadesEstandarte() {
        return BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283930_)
                .m_60978_(1.0F)
                .m_60918_(SoundType.f_56745_)
                .m_60955_()
                .m_60910_();
    }

    private ModBlocks() {
    }

    public static void register(IEventBus modBus) {
        // Forge's registry order, not the order of these two calls, decides that blocks register
        // before items.
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
    }
}
