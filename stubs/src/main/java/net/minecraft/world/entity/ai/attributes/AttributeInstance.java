// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.attributes.AttributeInstance): base value + modifiers.
package net.minecraft.world.entity.ai.attributes;

import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.*;

import java.util.*;
import javax.annotation.Nullable;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double m_22115_() { return baseValue; }
    public Attribute m_22099_() { return attribute; }
    public @Nullable AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public void m_22120_(UUID id) { modifiers.remove(id); }
    /**
     * Permanent modifiers are kept like transient ones here; Minecraft tracks them apart so only
     * they are saved.
     */
    public void m_22125_(AttributeModifier m) { m_22118_(m); }

    public void m_22118_(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.m_22209_(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    /** getValue, as vanilla. */
    public double m_22135_() {
        double base = baseValue, v;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == ADDITION) base += m.m_22218_();
        v = base;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == MULTIPLY_BASE) v += base * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == MULTIPLY_TOTAL) v *= 1 + m.m_22218_();
        return attribute.m_6740_(v);
    }

    @Override public String toString() { return attribute + "=" + m_22135_(); }
}
