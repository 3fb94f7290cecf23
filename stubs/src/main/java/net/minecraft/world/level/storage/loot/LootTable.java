// Stand-in for Minecraft 1.20.1 + Forge 47 (net.minecraft.world.level.storage.loot.LootTable): host table holding its JSON pools, rolled as the game does.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.loot.LootModifierManager;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(new ResourceLocation("minecraft", "empty"), new JsonArray());
    private final ResourceLocation id;
    private final JsonArray pools;

    public LootTable(ResourceLocation id, JsonArray pools) { this.id = id; this.pools = pools; }

    /** Raw roll: no global loot modifiers. Each pool rolls `rolls` times, picking an entry by weight. */
    public void m_287190_(LootParams params, Consumer<ItemStack> out) {
        RandomSource random = params.getLevel().f_46441_;
        for (JsonElement p : pools) {
            JsonObject pool = p.getAsJsonObject();
            if (pool.has("conditions")) // survives_explosion: no explosion in the host, it passes
                pool.getAsJsonArray("conditions").forEach(c -> known(c.getAsJsonObject(), "condition", "minecraft:survives_explosion"));
            JsonArray entries = pool.getAsJsonArray("entries");
            int total = 0;
            for (JsonElement e : entries) total += weight(e);
            for (int i = 0; i < pool.get("rolls").getAsInt(); i++) {
                int pick = entries.size() == 1 ? 0 : random.m_188503_(total);
                for (JsonElement e : entries) if ((pick -= weight(e)) < 0) { out.accept(item(e.getAsJsonObject(), params, random)); break; }
            }
        }
    }

    private static int weight(JsonElement e) {
        return e.getAsJsonObject().has("weight") ? e.getAsJsonObject().get("weight").getAsInt() : 1;
    }

    /** An item entry through its functions: apply_bonus ore_drops (Fortune from the tool), explosion_decay (no explosion: as is). */
    private static ItemStack item(JsonObject e, LootParams params, RandomSource random) {
        known(e, "type", "minecraft:item");
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(e.get("name").getAsString())));
        if (e.has("functions")) for (JsonElement f : e.getAsJsonArray("functions")) {
            JsonObject fn = f.getAsJsonObject();
            if (!known(fn, "function", "minecraft:apply_bonus", "minecraft:explosion_decay").equals("minecraft:apply_bonus")) continue;
            known(fn, "formula", "minecraft:ore_drops");
            ItemStack tool = params.getParamOrNull(LootContextParams.f_81463_);
            int level = tool == null ? 0 : EnchantmentHelper.m_44843_(BuiltInRegistries.f_256876_.m_7745_(new ResourceLocation(fn.get("enchantment").getAsString())), tool);
            if (level > 0) stack.m_41764_(stack.m_41613_() * (1 + Math.max(0, random.m_188503_(level + 2) - 1)));
        }
        return stack;
    }

    /** The host rolls only what the shipped tables use. */
    private static String known(JsonObject o, String key, String... types) {
        String t = o.get(key).getAsString();
        if (!List.of(types).contains(t)) throw new UnsupportedOperationException("stand-in loot table: " + key + " " + t);
        return t;
    }

    /** Host: roll and pass the drops through Forge's global loot modifiers. */
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        ObjectArrayList<ItemStack> list = new ObjectArrayList<>();
        m_287190_(params, list::add);
        return LootModifierManager.applyAll(list, new LootContext(params, id));
    }
}
