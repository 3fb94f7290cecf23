// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.loot.parameters.LootContextParamSet): required and allowed loot parameters.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSet {
    public final Set<LootContextParam<?>> required, allowed;

    public LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> allowed) { this.required = required; this.allowed = allowed; }
}
