// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.ItemStack): working item stack (item, count, NBT tag, enchantments).
package net.minecraft.world.item;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Pairs an item with a count and an optional NBT tag. Unlike vanilla, enchantments sit in a
 * separate map outside the tag. Copies carry that map along, and the item-and-tag equality check
 * compares it alongside the tag.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;
    /** Host: enchantments by level (vanilla keeps them in the tag). */
    public final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int c) { count = c; }
    public void m_41769_(int n) { count += n; }
    public void m_41774_(int n) { count -= n; }
    public int m_41741_() { return m_41720_().m_41459_(); }
    public boolean m_41753_() { return m_41741_() > 1; }
    public ItemStack m_41620_(int n) {
        if (m_41619_()) return f_41583_;
        int k = Math.min(n, m_41613_());
        ItemStack part = m_41777_();
        part.m_41764_(k);
        m_41774_(k);
        return part;
    }
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        if (tag != null) c.tag = tag.m_6426_();
        c.enchantments.putAll(enchantments);
        return c;
    }
    public boolean m_150930_(Item i) { return m_41720_() == i; }
    public boolean m_204117_(TagKey<Item> t) { return BuiltInRegistries.f_257033_.isInTag(t, m_41720_()); }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    @Nullable public CompoundTag m_41783_() { return tag; }
    public boolean m_41614_() { return m_41720_().m_41472_(); }
    public boolean m_41735_(BlockState s) { return m_41720_().m_8096_(s); }
    public float m_41691_(BlockState s) { return m_41720_().m_8102_(this, s); }
    public void m_41663_(Enchantment e, int level) { enchantments.put(e, level); }

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); }
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return m_41656_(a, b) && Objects.equals(a.tag, b.tag) && a.enchantments.equals(b.enchantments);
    }
    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
