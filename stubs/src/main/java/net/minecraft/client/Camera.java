// Stand-in for Minecraft 1.20.1: the view position.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    /**
     * Never moves here, unlike Minecraft, whose camera follows the viewed entity each frame.
     */
    private Vec3 position = Vec3.f_82478_;

    public Vec3 m_90583_() { return position; }
}
