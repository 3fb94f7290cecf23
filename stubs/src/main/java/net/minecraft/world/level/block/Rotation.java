// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.Rotation): quarter-turn rotations.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    /**
     * For NONE this returns value % count, where Minecraft returns value unchanged.
     */
    public int m_55949_(int value, int count) { return (value + ordinal() * count / 4) % count; }

    public Direction m_55954_(Direction d) {
        Direction[] h = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
        for (int i = 0; i < 4; i++) if (h[i] == d) return h[(i + ordinal()) & 3];
        return d;
    }
}
