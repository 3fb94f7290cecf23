// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.material.MapColor): map colours.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283808_ = new MapColor(0), f_283947_ = new MapColor(0x707070), f_283930_ = new MapColor(0xC7C7C7), f_283875_ = new MapColor(0x646464);
    public final int f_283871_;

    private MapColor(int col) { f_283871_ = col; }
}
