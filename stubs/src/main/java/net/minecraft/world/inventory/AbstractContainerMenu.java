// Stand-in for Minecraft 1.20.1 (net.minecraft.world.inventory.AbstractContainerMenu): slots, carried stack and plain clicks.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Holds a menu's slots and the stack carried on the cursor, and moves stacks between slots, the
 * cursor and the player. Unlike vanilla, the container id is dropped and the empty slotsChanged
 * does not broadcast changes. Clicking covers only a plain left click rather than every click
 * type. Closing and clearing a container always try the player's inventory first and then drop,
 * with no check on whether the player is alive.
 */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    @Nullable private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> type, int containerId) { menuType = type; }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }
    protected Slot m_38897_(Slot slot) { f_38839_.add(slot); return slot; }
    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack s) { carried = s; }
    public void m_6199_(Container container) {}
    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);

    public void m_6877_(Player player) {
        if (!carried.m_41619_()) { give(player, carried); carried = ItemStack.f_41583_; }
    }

    protected void m_150411_(Player player, Container c) {
        for (int i = 0; i < c.m_6643_(); i++) {
            ItemStack s = c.m_8020_(i);
            c.m_6836_(i, ItemStack.f_41583_);
            if (!s.m_41619_()) give(player, s);
        }
    }

    private static void give(Player player, ItemStack s) {
        if (!player.m_150109_().m_36054_(s) && !s.m_41619_()) player.m_36176_(s, false);
    }

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.m_8055_(pos).m_60713_(block) && distSq(player, pos) <= 64.0, true);
    }

    private static double distSq(Player p, BlockPos pos) {
        double dx = p.m_20185_() - (pos.m_123341_() + 0.5), dy = p.m_20186_() - (pos.m_123342_() + 0.5), dz = p.m_20189_() - (pos.m_123343_() + 0.5);
        return dx * dx + dy * dy + dz * dz;
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.m_7993_();
                if (pass == 0 && stack.m_41753_() && !in.m_41619_() && ItemStack.m_150942_(stack, in)) {
                    int max = slot.m_5866_(in), n = Math.min(stack.m_41613_(), max - in.m_41613_());
                    if (n > 0) { in.m_41769_(n); stack.m_41774_(n); slot.m_6654_(); moved = true; }
                } else if (pass == 1 && in.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** Host: a plain left click on a slot, moving stacks between the carried stack and the slot. */
    public void clicked(int index, Player player) {
        Slot slot = f_38839_.get(index);
        ItemStack in = slot.m_7993_();
        if (carried.m_41619_()) {
            if (!in.m_41619_() && slot.m_8010_(player)) {
                ItemStack taken = slot.m_6201_(in.m_41613_());
                carried = taken;
                slot.m_142406_(player, taken);
            }
        } else if (slot.m_5857_(carried)) {
            if (in.m_41619_()) {
                slot.m_5852_(carried.m_41620_(Math.min(carried.m_41613_(), slot.m_5866_(carried))));
            } else if (ItemStack.m_150942_(in, carried)) {
                int n = Math.min(carried.m_41613_(), slot.m_5866_(in) - in.m_41613_());
                if (n > 0) { in.m_41769_(n); carried.m_41774_(n); slot.m_6654_(); }
            } else if (slot.m_8010_(player) && carried.m_41613_() <= slot.m_5866_(carried)) {
                ItemStack old = in;
                slot.m_5852_(carried);
                carried = old;
            }
        } else if (!in.m_41619_() && slot.m_8010_(player) && ItemStack.m_150942_(in, carried)
                && carried.m_41613_() + in.m_41613_() <= carried.m_41741_()) {
            ItemStack taken = slot.m_6201_(in.m_41613_());
            carried.m_41769_(taken.m_41613_());
            slot.m_142406_(player, taken);
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
    }
}
