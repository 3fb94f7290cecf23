// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.WalkAnimationState): limb swing (host: always still).
package net.minecraft.world.entity;

public class WalkAnimationState {
    public float m_267590_(float partialTick) { return 0; }
    public float m_267711_(float partialTick) { return 0; }
}
