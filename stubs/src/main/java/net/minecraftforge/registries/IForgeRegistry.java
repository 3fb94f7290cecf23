// Stand-in for Forge 47 (net.minecraftforge.registries.IForgeRegistry): Forge view of a vanilla registry.
package net.minecraftforge.registries;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public interface IForgeRegistry<V> extends Iterable<V> {
    /** Host: the vanilla registry backing this view. */
    Registry<V> vanilla();

    default ResourceKey<Registry<V>> getRegistryKey() {
        @SuppressWarnings("unchecked")
        ResourceKey<Registry<V>> key = (ResourceKey<Registry<V>>) vanilla().m_123023_();
        return key;
    }

    default @Nullable V getValue(ResourceLocation key) { return vanilla().containsKey(key) ? vanilla().m_7745_(key) : null; }
    default @Nullable ResourceLocation getKey(V value) { return vanilla().getKey(value); }

    @Override
    default Iterator<V> iterator() { return vanilla().iterator(); }
}
