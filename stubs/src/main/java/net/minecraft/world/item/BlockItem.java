// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.BlockItem): item that places its block.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Places its block when used on a face. Unlike vanilla, it places only into air and skips the
 * entity-collision check, placement sound, setPlacedBy and game events.
 */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties props) {
        super(props);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block m_40614_() { return block; }
    @Override public String m_5524_() { return block.m_7705_(); }
    @Override public InteractionResult m_6225_(UseOnContext ctx) { return m_40576_(new BlockPlaceContext(ctx)); }

    public InteractionResult m_40576_(BlockPlaceContext ctx) {
        BlockState state = m_5965_(ctx);
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        if (state == null || !level.m_8055_(pos).m_60795_() || !state.m_60710_(level, pos)) return InteractionResult.FAIL;
        level.m_7731_(pos, state, 11);
        Player p = ctx.m_43723_();
        if (p == null || !p.m_150110_().f_35937_) ctx.m_43722_().m_41774_(1);
        return InteractionResult.SUCCESS;
    }

    @Nullable protected BlockState m_5965_(BlockPlaceContext ctx) { return block.m_5573_(ctx); }
}
