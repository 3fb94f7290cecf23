// Stand-in for Minecraft 1.20.1 (net.minecraft.core.Registry): id <-> value registry with tags (host side in MappedRegistry).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_();

    @Nullable T m_7745_(@Nullable ResourceLocation id);

    @Nullable ResourceLocation getKey(T value);

    default @Nullable ResourceLocation m_7981_(T value) { return getKey(value); }

    boolean containsKey(ResourceLocation id);

    <V extends T> V register(ResourceLocation id, V value);

    Set<ResourceLocation> keySet();

    boolean isInTag(TagKey<T> tag, T value);

    Set<T> getTag(TagKey<T> tag);

    void bindTags(Map<TagKey<T>, Set<T>> tags);

    default Codec<T> m_194605_() {
        return ResourceLocation.f_135803_.comapFlatMap(id -> {
            T v = containsKey(id) ? m_7745_(id) : null;
            return v != null ? DataResult.success(v) : DataResult.error(() -> "Unknown registry key in " + m_123023_() + ": " + id);
        }, v -> {
            ResourceLocation id = getKey(v);
            // Encoding an unregistered value throws in this stub; Minecraft's codec gives an error
            // DataResult instead.
            if (id == null) throw new IllegalStateException("Unknown registry element in " + m_123023_() + ": " + v);
            return id;
        });
    }
}
