// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.Items): the vanilla items the mod names, registered on class load.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers a few vanilla items as plain items on class load. Here leather_chestplate has no
 * armour slot or points, unlike vanilla's armour item.
 */
public class Items {
    public static final Item f_41852_ = reg("air", new Item.Properties());
    public static final Item f_42516_ = reg("paper", new Item.Properties());
    public static final Item f_42517_ = reg("book", new Item.Properties());
    public static final Item f_42680_ = reg("player_head", new Item.Properties().m_41497_(Rarity.UNCOMMON));
    public static final Item f_42686_ = reg("nether_star", new Item.Properties().m_41497_(Rarity.UNCOMMON));
    public static final Item f_42408_ = reg("leather_chestplate", new Item.Properties().m_41487_(1));

    private static Item reg(String id, Item.Properties p) {
        Item i = new Item(p);
        BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", id), i);
        return i;
    }
}
