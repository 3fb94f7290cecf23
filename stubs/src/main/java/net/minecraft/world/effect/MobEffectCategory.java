// Stand-in for Minecraft 1.20.1 (net.minecraft.world.effect.MobEffectCategory): good, bad or neutral effect.
package net.minecraft.world.effect;

/**
 * NEUTRAL is absent here, though Minecraft's enum has it.
 */
public enum MobEffectCategory { BENEFICIAL, HARMFUL }
