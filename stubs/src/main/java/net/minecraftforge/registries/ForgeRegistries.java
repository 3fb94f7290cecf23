// Stand-in for Forge 47 (net.minecraftforge.registries.ForgeRegistries): Forge views of the vanilla registries + the GLM serializer registry.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.loot.IGlobalLootModifier;

/**
 * Each view only wraps a vanilla registry, so lookups and iteration go straight to
 * BuiltInRegistries, while in Forge these constants are ForgeRegistry instances.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = () -> BuiltInRegistries.f_257033_;
    public static final IForgeRegistry<Block> BLOCKS = () -> BuiltInRegistries.f_256975_;
    public static final IForgeRegistry<Attribute> ATTRIBUTES = () -> BuiltInRegistries.f_256951_;
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = () -> BuiltInRegistries.f_256974_;
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = () -> BuiltInRegistries.f_257049_;
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = () -> BuiltInRegistries.f_256818_;

    /** Host: the Forge-only registry of global loot modifier codecs. */
    public static final MappedRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            new MappedRegistry<>(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, null);

    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "global_loot_modifier_serializers"));
    }
}
