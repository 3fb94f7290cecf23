// Stand-in for Minecraft 1.20.1 (net.minecraft.core.Direction): the six directions with steps, axes and rotations.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(1, -1, Axis.Y, 0, -1, 0), UP(0, -1, Axis.Y, 0, 1, 0),
    NORTH(3, 2, Axis.Z, 0, 0, -1), SOUTH(2, 0, Axis.Z, 0, 0, 1),
    WEST(5, 1, Axis.X, -1, 0, 0), EAST(4, 3, Axis.X, 1, 0, 0);

    private final int opposite, data2d, sx, sy, sz;
    private final Axis axis;

    Direction(int opposite, int data2d, Axis axis, int sx, int sy, int sz) {
        this.opposite = opposite; this.data2d = data2d; this.axis = axis; this.sx = sx; this.sy = sy; this.sz = sz;
    }

    public Direction m_122424_() { return values()[opposite]; }
    public Axis m_122434_() { return axis; }
    public float m_122435_() { return (float) ((data2d & 3) * 90); }
    public int m_122429_() { return sx; }
    public int m_122430_() { return sy; }
    public int m_122431_() { return sz; }

    @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }

    public enum Axis implements StringRepresentable {
        X, Y, Z;

        public boolean m_122479_() { return this != Y; }
        @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }
    }
}
