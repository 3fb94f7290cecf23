// Stand-in for Minecraft 1.20.1 (net.minecraft.util.Mth): math helpers.
package net.minecraft.util;

public final class Mth {
    public static float m_14031_(float rad) { return (float) Math.sin(rad); }
    public static float m_14089_(float rad) { return (float) Math.cos(rad); }
}
