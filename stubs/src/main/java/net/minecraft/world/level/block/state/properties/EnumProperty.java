// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state.properties.EnumProperty): enum-valued property.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    /**
     * Duplicate values are kept without any check, whereas Minecraft throws on duplicate
     * serialized names.
     */
    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) { super(name, clazz); this.values = List.copyOf(values); }

    @Override public Collection<T> m_6908_() { return values; }
}
