// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.loot.parameters.LootContextParamSets): vanilla parameter sets.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;
import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

public class LootContextParamSets {
    /**
     * The allowed set lacks explosion_radius, which Minecraft's block set accepts.
     */
    public static final LootContextParamSet f_81421_ = new LootContextParamSet(Set.of(f_81461_, f_81460_, f_81463_), Set.of(f_81461_, f_81460_, f_81463_, f_81455_, f_81462_));
}
