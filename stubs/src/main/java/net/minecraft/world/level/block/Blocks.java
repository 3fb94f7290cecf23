// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.Blocks): the vanilla blocks the mod names, registered on class load.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block f_50016_ = reg("air", new Block(BlockBehaviour.Properties.m_284310_().m_60910_().air()));

    private static Block reg(String id, Block b) {
        BuiltInRegistries.f_256975_.register(new ResourceLocation("minecraft", id), b);
        return b;
    }
}
