// Stand-in for Minecraft 1.20.1 (net.minecraft.core.particles.ParticleType): registered particle kind (not final: subclasses may be options).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {
    }
}
