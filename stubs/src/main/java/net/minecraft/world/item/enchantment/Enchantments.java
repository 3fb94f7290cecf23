// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.enchantment.Enchantments): the vanilla enchantments the mod and host use.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers three vanilla enchantments, ignoring the max-level argument. They carry no rarity,
 * category or equipment slots.
 */
public class Enchantments {
    public static final Enchantment f_44987_ = reg("fortune", 3);
    public static final Enchantment f_44985_ = reg("silk_touch", 1);
    public static final Enchantment f_44971_ = reg("aqua_affinity", 1);

    private static Enchantment reg(String id, int max) {
        Enchantment e = new Enchantment();
        BuiltInRegistries.f_256876_.register(new ResourceLocation("minecraft", id), e);
        return e;
    }
}
