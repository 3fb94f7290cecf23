// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state.properties.RotationSegment): 16-segment rotations.
package net.minecraft.world.level.block.state.properties;

public class RotationSegment {
    public static int m_246374_(float degrees) { return (int) Math.floor(degrees / 22.5F + 0.5) & 15; }
    public static float m_245107_(int segment) { return segment * 22.5F; }
}
