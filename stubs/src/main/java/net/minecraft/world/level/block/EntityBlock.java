// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.EntityBlock): a block that owns a block entity.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public interface EntityBlock {
    @Nullable BlockEntity m_142194_(BlockPos pos, BlockState state);
}
