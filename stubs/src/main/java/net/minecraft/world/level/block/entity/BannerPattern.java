// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.entity.BannerPattern): a banner pattern with its hash name.
package net.minecraft.world.level.block.entity;

public class BannerPattern {
    /**
     * The hash name is dropped here, unlike Minecraft, which keeps it.
     */
    public BannerPattern(String hashName) {}
}
