// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.attributes.AttributeMap): an entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    /** Host: from attribute -> base. */
    public AttributeMap(Map<Attribute, Double> bases) { bases.forEach((a, v) -> instances.put(a, new AttributeInstance(a, v))); }

    public @Nullable AttributeInstance m_22146_(Attribute a) { return instances.get(a); }
    public Collection<AttributeInstance> all() { return instances.values(); }
}
