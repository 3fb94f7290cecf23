// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state.StateHolder): a state with property values and its neighbours.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O f_61112_;
    private final Map<Property<?>, Comparable<?>> values;
    Map<Map<Property<?>, Comparable<?>>, S> table;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { f_61112_ = owner; this.values = values; }


    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + f_61112_);
        return p.m_61709_().cast(v);
    }

    /**
     * Minecraft returns this for an unchanged value, but here that case also goes through the
     * table lookup.
     */
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> p, V value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + f_61112_);
        Map<Property<?>, Comparable<?>> key = new HashMap<>(values);
        key.put(p, value);
        S s = table.get(key);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + f_61112_ + ", it is not an allowed value");
        return s;
    }

    /**
     * Values print in Map form with braces, whereas Minecraft prints owner[name=value,...].
     */
    @Override public String toString() { return f_61112_ + (values.isEmpty() ? "" : values.toString()); }
}
