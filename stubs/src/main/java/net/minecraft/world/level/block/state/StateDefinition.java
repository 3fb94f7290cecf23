// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state.StateDefinition): every state of an owner, one per value combination.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Builds one state per combination of property values and shares one lookup table among them.
 * Unlike vanilla, properties keep insertion order rather than being sorted by name, which can
 * change which state comes first. The builder skips vanilla's checks on property names and value
 * counts.
 */
public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final List<Property<?>> properties;
    private final List<S> states = new ArrayList<>();

    StateDefinition(O owner, List<Property<?>> props, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
        properties = List.copyOf(props);
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos)
                for (Comparable<?> v : p.m_6908_()) { Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c); m.put(p, v); next.add(m); }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> table = new HashMap<>();
        for (Map<Property<?>, Comparable<?>> c : combos) { S s = factory.apply(owner, c); table.put(c, s); states.add(s); }
        for (S s : states) s.table = table;
    }

    public S m_61090_() { return states.get(0); }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final List<Property<?>> props = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> m_61104_(Property<?>... p) {
            for (Property<?> x : p) {
                if (props.stream().anyMatch(q -> q.m_61708_().equals(x.m_61708_()))) throw new IllegalArgumentException("Duplicate property " + x.m_61708_());
                props.add(x);
            }
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) { return new StateDefinition<>(owner, props, factory); }
    }
}
