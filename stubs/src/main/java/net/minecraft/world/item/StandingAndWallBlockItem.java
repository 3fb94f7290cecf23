// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.StandingAndWallBlockItem): places the standing or the wall variant.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
    protected final Block f_43246_;
    private final Direction attach;

    public StandingAndWallBlockItem(Block standing, Block wall, Item.Properties props, Direction attachmentDirection) {
        super(standing, props);
        f_43246_ = wall;
        attach = attachmentDirection;
        BY_BLOCK.put(wall, this);
    }

    @Nullable @Override protected BlockState m_5965_(BlockPlaceContext ctx) {
        for (Direction d : ctx.m_6232_()) {
            if (d == attach.m_122424_()) continue;
            BlockState s = d == attach ? m_40614_().m_5573_(ctx) : f_43246_.m_5573_(ctx);
            // The real item also rejects the chosen state when entities obstruct the spot; this
            // one never checks that.
            if (s != null && s.m_60710_(ctx.m_43725_(), ctx.m_8083_())) return s;
        }
        return null;
    }
}
