// Stand-in for Minecraft 1.20.1: GL state calls, no-ops without a GPU.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    /**
     * Empty here; Minecraft's enables GL blending.
     */
    public static void enableBlend() {}

    public static void disableBlend() {}
}
