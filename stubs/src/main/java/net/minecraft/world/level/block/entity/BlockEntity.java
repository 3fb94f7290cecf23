// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.entity.BlockEntity): plain host block entity.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos f_58858_;
    @Nullable protected Level f_58857_;
    private BlockState state;

    /**
     * Keeps pos as given, while Minecraft stores pos.immutable(), so a mutable position passed in
     * can change later.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; f_58858_ = pos; this.state = state; }

    @Nullable public Level m_58904_() { return f_58857_; }
    public void m_142339_(Level level) { f_58857_ = level; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return state; }
    public void m_155250_(BlockState s) { state = s; }
    public BlockEntityType<?> m_58903_() { return type; }
}
