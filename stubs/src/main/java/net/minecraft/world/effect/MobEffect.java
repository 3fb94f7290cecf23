// Stand-in for Minecraft 1.20.1 (net.minecraft.world.effect.MobEffect): a status effect with attribute modifiers and a tick action.
package net.minecraft.world.effect;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    /**
     * Category and color are dropped here, while Minecraft's MobEffect keeps both.
     */
    protected MobEffect(MobEffectCategory category, int color) {}


    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation op) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect", amount, op));
        return this;
    }

    /** applyEffectTick: regeneration, poison, wither. */
    public void m_6742_(LivingEntity e, int amplifier) {
        if (this == MobEffects.f_19605_) e.m_5634_(1.0F);
        else if (this == MobEffects.f_19614_ && e.m_21223_() > 1.0F) e.m_6469_(e.m_269291_().m_269425_(), 1.0F);
        else if (this == MobEffects.f_19615_) e.m_6469_(e.m_269291_().source("wither", null), 1.0F);
    }

    /** isDurationEffectTick. */
    public boolean m_6584_(int duration, int amplifier) {
        int every = (this == MobEffects.f_19605_ ? 50 : this == MobEffects.f_19614_ ? 25 : this == MobEffects.f_19615_ ? 40 : -1) >> amplifier;
        return every == 0 || every > 0 && duration % every == 0;
    }

    /** addAttributeModifiers: amount * (amplifier + 1). */
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        modifiers.forEach((a, m) -> {
            AttributeInstance inst = attributes.m_22146_(a);
            if (inst == null) return;
            inst.m_22120_(m.m_22209_());
            inst.m_22125_(new AttributeModifier(m.m_22209_(), "effect", m.m_22218_() * (amplifier + 1), m.m_22217_()));
        });
    }

    /** removeAttributeModifiers. */
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        modifiers.forEach((a, m) -> {
            AttributeInstance inst = attributes.m_22146_(a);
            if (inst != null) inst.m_22120_(m.m_22209_());
        });
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.f_256974_.getKey(this)); }
}
