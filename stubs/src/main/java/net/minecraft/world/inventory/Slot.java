// Stand-in for Minecraft 1.20.1 (net.minecraft.world.inventory.Slot): a menu slot backed by a container slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Exposes one container index as a menu slot. The stack limit is fixed at 64 instead of following
 * the container's own maximum. Removal splits the stack directly rather than calling the
 * container's removeItem.
 */
public class Slot {
    public final Container f_40218_;
    private final int slot;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int index, int x, int y) { f_40218_ = container; slot = index; f_40220_ = x; f_40221_ = y; }

    public boolean m_5857_(ItemStack stack) { return true; }
    public boolean m_8010_(Player player) { return true; }
    public void m_142406_(Player player, ItemStack stack) { m_6654_(); }
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }
    public void m_5852_(ItemStack stack) { f_40218_.m_6836_(slot, stack); m_6654_(); }
    public void m_269060_(ItemStack stack) { m_5852_(stack); }
    public void m_6654_() { f_40218_.m_6596_(); }
    public void m_40234_(ItemStack newStack, ItemStack oldStack) {}
    public int m_5866_(ItemStack stack) { return Math.min(64, stack.m_41741_()); }

    /** Removes up to {@code n} items from this slot and returns them. */
    public ItemStack m_6201_(int n) {
        ItemStack s = m_7993_();
        ItemStack part = s.m_41620_(n);
        if (s.m_41619_()) m_5852_(ItemStack.f_41583_); else m_6654_();
        return part;
    }
}
