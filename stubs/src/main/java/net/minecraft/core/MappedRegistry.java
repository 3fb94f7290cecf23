// Stand-in for Minecraft 1.20.1 (net.minecraft.core.MappedRegistry): host registry keeping insertion order, optional default id, bound tags.
package net.minecraft.core;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    @Nullable private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private Map<TagKey<T>, Set<T>> tags = Map.of();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    @Override public ResourceKey<? extends Registry<T>> m_123023_() { return key; }

    @Override
    public @Nullable T m_7745_(@Nullable ResourceLocation id) {
        T v = id == null ? null : byId.get(id);
        return v != null || defaultId == null ? v : byId.get(defaultId);
    }

    /**
     * An unregistered value gives null even when a default id is set; Minecraft's defaulted
     * registry returns the default id instead.
     */
    @Override public @Nullable ResourceLocation getKey(T value) { return byValue.get(value); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    @Override
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in registry " + key.m_135782_());
        if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice in " + key.m_135782_() + ": " + id + " and " + byValue.get(value));
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
    @Override public boolean isInTag(TagKey<T> tag, T value) { return getTag(tag).contains(value); }
    @Override public Set<T> getTag(TagKey<T> tag) { return tags.getOrDefault(tag, Set.of()); }
    @Override public void bindTags(Map<TagKey<T>, Set<T>> tags) { this.tags = Map.copyOf(tags); }
    @Override public String toString() { return "Registry[" + key.m_135782_() + "]"; }
}
