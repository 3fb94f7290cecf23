// Stand-in for Minecraft 1.20.1 (net.minecraft.server.Bootstrap): loads the vanilla holders and registers the extra vanilla ids data/tests use.
package net.minecraft.server;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Bootstrap {
    private static boolean done;

    /** bootStrap: vanilla holders + the one list of extra vanilla ids (and Patchouli's guide book item, for --mods patchouli). */
    public static synchronized void m_135870_() {
        if (done) return;
        done = true;
        Object[] holders = {Blocks.f_50016_, Items.f_41852_, Attributes.f_22276_, MobEffects.f_19614_, EntityType.f_20532_, Enchantments.class};
        // Each entry is name:hardness, with an optional :t that marks the block as needing the
        // right tool; only these blocks, their block items and the items below get registered,
        // unlike Minecraft, which registers every vanilla block and item.
        for (String id : "stone:1.5:t cobblestone:2:t oak_log:2 coal_ore:3:t iron_ore:3:t diamond_ore:3:t wheat:0".split(" ")) {
            String[] p = id.split(":");
            BlockBehaviour.Properties props = BlockBehaviour.Properties.m_284310_().m_60978_(Float.parseFloat(p[1]));
            Block b = BuiltInRegistries.f_256975_.register(new ResourceLocation(p[0]), new Block(p.length > 2 ? props.m_60999_() : props));
            BuiltInRegistries.f_257033_.register(new ResourceLocation(p[0]), new BlockItem(b, new Item.Properties()));
        }
        for (String id : "iron_ingot raw_iron coal diamond bread! cod! apple! rotten_flesh! iron_pickaxe1 diamond_pickaxe1 patchouli:guide_book1".split(" ")) {
            Item.Properties p = new Item.Properties();
            if (id.endsWith("!")) p.edible();
            if (id.endsWith("1")) p.m_41487_(1);
            BuiltInRegistries.f_257033_.register(new ResourceLocation(id.replaceAll("[!1]$", "")), new Item(p));
        }
        for (String id : "iron_helmet:HEAD:2 iron_chestplate:CHEST:6 iron_leggings:LEGS:5 iron_boots:FEET:2".split(" ")) {
            String[] p = id.split(":");
            BuiltInRegistries.f_257033_.register(new ResourceLocation(p[0]), new Item(new Item.Properties().armour(EquipmentSlot.valueOf(p[1]), Integer.parseInt(p[2]))));
        }
        for (String id : "zombie skeleton spider creeper".split(" ")) EntityType.register(id, Monster::new, 0.6F, 1.95F);
        for (String id : "cow sheep pig".split(" ")) EntityType.register(id, Animal::new, 0.9F, 1.3F);
        EntityType.register("villager", Villager::new, 0.6F, 1.95F);
    }
}
