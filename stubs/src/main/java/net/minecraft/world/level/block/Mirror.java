// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.Mirror): mirroring of rotations and facings.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    public int m_54843_(int value, int count) {
        int half = count / 2, i = value > half ? value - count : value;
        return switch (this) {
            case LEFT_RIGHT -> (half - i + count) % count;
            case FRONT_BACK -> (count - i) % count;
            default -> value;
        };
    }

    public Rotation m_54846_(Direction d) {
        boolean zAxis = d == Direction.NORTH || d == Direction.SOUTH, xAxis = d == Direction.EAST || d == Direction.WEST;
        return (this == LEFT_RIGHT && zAxis) || (this == FRONT_BACK && xAxis) ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
