// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.SoundType): a block's sound set (named).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType("stone"), f_154677_ = new SoundType("deepslate"), f_56745_ = new SoundType("wool");

    /**
     * The name is dropped; Minecraft's sound types hold volume, pitch and sounds.
     */
    public SoundType(String name) {}
}
