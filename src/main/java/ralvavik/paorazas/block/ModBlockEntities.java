/*
 * Registers the two block entity types the mod uses and binds each to its valid blocks. The banner
 * type is shared by every standing and wall banner in ModBlocks' maps, which its static
 * initialiser fills on first access, while the suppliers here run only when the registry fires.
 */
package ralvavik.paorazas.block;

import java.util.stream.Stream;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ralvavik.paorazas.PaoRazas;

public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, PaoRazas.MODID);

    /**
     * MESA.get() runs inside the supplier, which is only valid because Forge registers blocks
     * before block entity types.
     */
    public static final RegistryObject<BlockEntityType<MesaBlockEntity>> MESA =
            TYPES.register("mesa_de_oficios", () -> BlockEntityType.Builder
                    .m_155273_(MesaBlockEntity::new, ModBlocks.MESA.get())
                    .m_58966_(null));

    public static final RegistryObject<BlockEntityType<EstandarteBlockEntity>> ESTANDARTE =
            TYPES.register("estandarte", () -> BlockEntityType.Builder
                    .m_155273_(EstandarteBlockEntity::new, Stream.concat(
                                    ModBlocks.ESTANDARTES.values().stream(),
                                    ModBlocks.ESTANDARTES_PARED.values().stream())
                            .map(RegistryObject::get).toArray(Block[]::new))
                    .m_58966_(null));

    private ModBlockEntities() {
    }

    public static void register(IEventBus modBus) {
        TYPES.register(modBus);
    }
}
