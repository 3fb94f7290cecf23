// Stand-in for Minecraft 1.20.1 (net.minecraft.world.effect.MobEffectInstance): an active effect with duration (-1 = infinite) and amplifier.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration, amplifier;

    /**
     * Ambient, visible and showIcon are ignored here, while Minecraft's instance stores all three.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }

    /** update: stronger, or as strong and longer, wins. */
    public boolean m_19558_(MobEffectInstance o) {
        if (o.amplifier < amplifier || o.amplifier == amplifier && (duration < 0 || o.duration >= 0 && o.duration <= duration)) return false;
        amplifier = o.amplifier;
        duration = o.duration;
        return true;
    }

    /** tick: false once run out. */
    public boolean m_19552_(LivingEntity entity, Runnable onUpdate) {
        if (duration != 0) {
            if (effect.m_6584_(duration < 0 ? entity.f_19797_ : duration, amplifier)) effect.m_6742_(entity, amplifier);
            if (duration > 0) duration--;
        }
        return duration != 0;
    }

    @Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
