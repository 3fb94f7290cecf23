// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.context.BlockPlaceContext): where and how a block is placed.
package net.minecraft.world.item.context;

import java.util.*;
import net.minecraft.core.*;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext ctx) { super(ctx); }

    /** The clicked block if it is air (replaceable), else the block next to the clicked face. */
    @Override public BlockPos m_8083_() {
        BlockPos p = super.m_8083_();
        return m_43725_().m_8055_(p).m_60795_() ? p : p.m_121945_(m_43719_());
    }

    /** Player's horizontal look, down, the other horizontals, up; the clicked face's opposite leads. */
    public Direction[] m_6232_() {
        Direction[] h = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        int i = (int) Math.floor(m_7074_() / 90.0 + 0.5) & 3;
        List<Direction> l = new ArrayList<>(List.of(m_43719_().m_122424_(), h[i], Direction.DOWN, h[(i + 1) & 3], h[(i + 3) & 3], h[(i + 2) & 3], Direction.UP));
        return l.stream().distinct().toArray(Direction[]::new);
    }
}
