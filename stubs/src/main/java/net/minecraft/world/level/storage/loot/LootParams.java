// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.loot.LootParams): the parameters of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.*;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    /**
     * No luck or dynamic drops are kept, unlike Minecraft's LootParams.
     */
    LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) { this.level = level; this.params = params; }

    public ServerLevel getLevel() { return level; }
    @SuppressWarnings("unchecked") @Nullable public <T> T getParamOrNull(LootContextParam<T> p) { return (T) params.get(p); }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }

        public <T> Builder m_287286_(LootContextParam<T> p, T value) { params.put(p, Objects.requireNonNull(value)); return this; }
        public <T> Builder m_287289_(LootContextParam<T> p, @Nullable T value) { if (value == null) params.remove(p); else params.put(p, value); return this; }

        public LootParams m_287235_(LootContextParamSet set) {
            // Each failure names only the first offending parameter, whereas Minecraft lists the
            // whole set of extra or missing ones.
            for (LootContextParam<?> p : params.keySet()) if (!set.allowed.contains(p)) throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + p);
            for (LootContextParam<?> p : set.required) if (!params.containsKey(p)) throw new IllegalArgumentException("Missing required parameters: " + p);
            return new LootParams(level, params);
        }
    }
}
