// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.loot.predicates.LootItemCondition): a loot condition, with a small JSON reader.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.*;
import com.mojang.serialization.DataResult;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    /** Host: random_chance, forge:loot_table_id, inverted, survives_explosion. */
    static DataResult<LootItemCondition> fromJson(JsonElement json) {
        try {
            JsonObject o = json.getAsJsonObject();
            String type = new ResourceLocation(o.get("condition").getAsString()).toString();
            // Only these four condition types are read, and any other gives an error result;
            // Minecraft registers many more.
            switch (type) {
                case "minecraft:random_chance": { float c = o.get("chance").getAsFloat(); return DataResult.success(ctx -> ctx.m_230907_().m_188501_() < c); }
                case "forge:loot_table_id": { ResourceLocation id = new ResourceLocation(o.get("loot_table_id").getAsString()); return DataResult.success(ctx -> id.equals(ctx.getQueriedLootTableId())); }
                // Always passes in this stub, whereas Minecraft's check fails at random when an
                // explosion radius is given.
                case "minecraft:survives_explosion": return DataResult.success(ctx -> true);
                case "minecraft:inverted": return fromJson(o.get("term")).map(t -> ctx -> !t.test(ctx));
                default: return DataResult.error(() -> "Unknown loot condition " + type);
            }
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Bad loot condition: " + e.getMessage());
        }
    }
}
