// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.context.UseOnContext): an item used on a block face.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Level level;
    @Nullable private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockPos pos;
    private final Direction face;
    private final float yaw;

    /** Host: clicked block {@code pos} on {@code face}; {@code yaw} is the player's Y rotation in degrees. */
    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockPos pos, Direction face, float yaw) {
        this.level = level; this.player = player; this.hand = hand; this.stack = stack; this.pos = pos; this.face = face; this.yaw = yaw;
    }
    protected UseOnContext(UseOnContext o) { this(o.level, o.player, o.hand, o.stack, o.pos, o.face, o.yaw); }

    public Level m_43725_() { return level; }
    @Nullable public Player m_43723_() { return player; }
    public ItemStack m_43722_() { return stack; }
    public BlockPos m_8083_() { return pos; }
    public Direction m_43719_() { return face; }
    public float m_7074_() { return yaw; }
}
