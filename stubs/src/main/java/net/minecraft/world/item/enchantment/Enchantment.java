// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.enchantment.Enchantment): an enchantment (identity only).
package net.minecraft.world.item.enchantment;

public class Enchantment {
    protected Enchantment() {}
}
