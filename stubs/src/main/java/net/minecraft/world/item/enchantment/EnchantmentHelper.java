// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.enchantment.EnchantmentHelper): enchantment level queries.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int m_44843_(Enchantment e, ItemStack stack) {
        return stack.m_41619_() ? 0 : stack.enchantments.getOrDefault(e, 0);
    }

    public static boolean m_44934_(LivingEntity entity) {
        for (ItemStack s : entity.m_6168_()) if (m_44843_(Enchantments.f_44971_, s) > 0) return true;
        return false;
    }
}
