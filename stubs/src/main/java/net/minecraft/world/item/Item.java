// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.Item): plain host item (armour: its slot and points).
package net.minecraft.world.item;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Describes an item by its stack size, edibility and host armour data. Rarity is ignored. Using an
 * edible item does not start eating as in vanilla. Tool correctness comes from the registry id's
 * suffix and a mineable tag, with speed 6 when correct, rather than from tiered digger items.
 */
public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStack;
    private final boolean edible;
    /** Host: the slot armour is worn in (null: not armour) and the armor points it gives there. */
    public final @Nullable EquipmentSlot armourSlot;
    public final int armour;

    public Item(Item.Properties p) { maxStack = p.maxStack; edible = p.edible; armourSlot = p.armourSlot; armour = p.armour; }

    public ItemStack m_7968_() { return new ItemStack(this); }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
    public InteractionResult m_6225_(UseOnContext ctx) { return InteractionResult.PASS; }
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}
    public boolean m_41472_() { return edible; }
    public int m_41459_() { return maxStack; }
    @Override public Item m_5456_() { return this; }
    public String m_5524_() { ResourceLocation id = keyOf(BuiltInRegistries.f_257033_, this); return "item." + id.m_135827_() + "." + id.m_135815_(); }

    /** Host: a tool (id ends in _pickaxe/_axe/_shovel/_hoe) is correct only for the blocks in minecraft:mineable/<kind>. */
    public boolean m_8096_(BlockState state) {
        String p = keyOf(BuiltInRegistries.f_257033_, this).m_135815_(), k = p.substring(p.lastIndexOf('_') + 1);
        return List.of("pickaxe", "axe", "shovel", "hoe").contains(k)
                && state.m_204336_(TagKey.m_203882_(BuiltInRegistries.f_256975_.m_123023_(), new ResourceLocation("minecraft", "mineable/" + k)));
    }
    public float m_8102_(ItemStack stack, BlockState state) { return m_8096_(state) ? 6.0F : 1.0F; }

    public static <T> ResourceLocation keyOf(Registry<T> reg, T value) {
        ResourceLocation id = reg.m_7981_(value);
        return id != null ? id : new ResourceLocation("minecraft", "unregistered");
    }
    @Override public String toString() { return keyOf(BuiltInRegistries.f_257033_, this).toString(); }

    public static class Properties {
        int maxStack = 64;
        boolean edible;
        EquipmentSlot armourSlot;
        int armour;
        public Properties() {}
        public Item.Properties m_41487_(int max) { maxStack = max; return this; }
        public Item.Properties m_41497_(Rarity r) { return this; }
        public Item.Properties edible() { edible = true; return this; }
        public Item.Properties armour(EquipmentSlot slot, int points) { armourSlot = slot; armour = points; return m_41487_(1); }
    }
}
