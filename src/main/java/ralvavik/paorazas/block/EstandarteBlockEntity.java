package ralvavik.paorazas.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity mínima de los estandartes, sin datos propios.
 */
public class EstandarteBlockEntity extends BlockEntity {

    public EstandarteBlockEntity(BlockPos pos, BlockState state) {
        // Shared by the standing and wall variants; ModBlockEntities.ESTANDARTE lists both.
        super(ModBlockEntities.ESTANDARTE.get(), pos, state);
    }
}
