// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.player.Inventory): 36 main slots (0-35), 4 armor (36-39), 1 offhand (40).
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container, Nameable {
    public final List<ItemStack> f_35974_ = filled(36), f_35975_ = filled(4), f_35976_ = filled(1);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { f_35978_ = player; }

    private static List<ItemStack> filled(int n) { return new ArrayList<>(Collections.nCopies(n, ItemStack.f_41583_)); }
    private List<ItemStack> list(int slot) { return slot < 36 ? f_35974_ : slot < 40 ? f_35975_ : f_35976_; }

    @Override public int m_6643_() { return 41; }
    @Override public ItemStack m_8020_(int slot) { return list(slot).get(slot < 36 ? slot : slot < 40 ? slot - 36 : 0); }
    @Override public void m_6836_(int slot, ItemStack stack) { list(slot).set(slot < 36 ? slot : slot < 40 ? slot - 36 : 0, stack); }
    /**
     * Does nothing here; Minecraft's setChanged counts each change.
     */
    @Override public void m_6596_() {}
    @Override public Component m_5446_() { return Component.m_237115_("container.inventory"); }

    /** add: the stack keeps the rest; true if all fitted. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Only the 36 main slots are topped up here; Minecraft tries the selected stack first and
        // the offhand too.
        for (ItemStack t : f_35974_) {
            if (!t.m_41619_() && ItemStack.m_150942_(t, stack) && t.m_41613_() < t.m_41741_()) {
                int n = Math.min(stack.m_41613_(), t.m_41741_() - t.m_41613_());
                t.m_41769_(n);
                stack.m_41774_(n);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (!f_35974_.get(i).m_41619_()) continue;
            ItemStack put = stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_()));
            f_35974_.set(i, put);
        }
        if (f_35978_.m_150110_().f_35937_) stack.m_41764_(0);
        return stack.m_41619_();
    }

    @Override
    public void m_6211_() {
        for (List<ItemStack> l : List.of(f_35974_, f_35975_, f_35976_)) Collections.fill(l, ItemStack.f_41583_);
    }
}
