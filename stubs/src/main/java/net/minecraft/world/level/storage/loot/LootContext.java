// Stand-in for Minecraft 1.20.1 + Forge 47 (net.minecraft.world.level.storage.loot.LootContext): one loot roll in progress.
package net.minecraft.world.level.storage.loot;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    private final ResourceLocation tableId;

    public LootContext(LootParams params, ResourceLocation queriedLootTableId) { this.params = params; tableId = queriedLootTableId; }

    @Nullable public <T> T m_78953_(LootContextParam<T> p) { return params.getParamOrNull(p); }
    public ServerLevel m_78952_() { return params.getLevel(); }
    /**
     * This is always the level's random, whereas a Minecraft LootContext can carry its own seeded
     * random.
     */
    public RandomSource m_230907_() { return params.getLevel().f_46441_; }
    public ResourceLocation getQueriedLootTableId() { return tableId; }
}
