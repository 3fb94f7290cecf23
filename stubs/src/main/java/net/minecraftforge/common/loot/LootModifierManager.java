// Stand-in for Forge 47 (net.minecraftforge.common.loot.LootModifierManager): loads forge:loot_modifiers/global_loot_modifiers.json and applies the modifiers.
package net.minecraftforge.common.loot;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import com.google.gson.*;
import com.mojang.serialization.*;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.server.packs.resources.*;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.*;

public class LootModifierManager implements PreparableReloadListener {
    private static final Logger LOG = LoggerFactory.getLogger("LootModifierManager");
    private static final ResourceLocation INDEX = new ResourceLocation("forge", "loot_modifiers/global_loot_modifiers.json");
    /**
     * Static here, so all managers share one map; in Forge each manager instance holds its own.
     */
    private static Map<ResourceLocation, IGlobalLootModifier> modifiers = Map.of();

    @Override
    public void reloadNow(ResourceManager rm) {
        List<ResourceLocation> entries = new ArrayList<>();
        for (Resource index : rm.listResourceStacks("loot_modifiers", INDEX::equals).getOrDefault(INDEX, List.of())) {
            JsonObject json = read(index).getAsJsonObject();
            if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
            for (JsonElement e : json.getAsJsonArray("entries")) {
                ResourceLocation id = new ResourceLocation(e.getAsString());
                if (!entries.contains(id)) entries.add(id);
            }
        }
        Map<ResourceLocation, IGlobalLootModifier> loaded = new LinkedHashMap<>();
        for (ResourceLocation id : entries) {
            ResourceLocation file = new ResourceLocation(id.m_135827_(), "loot_modifiers/" + id.m_135815_() + ".json");
            Optional<Resource> res = rm.m_213713_(file);
            try {
                JsonObject json = read(res.orElseThrow(() -> new IllegalArgumentException("missing file " + file))).getAsJsonObject();
                ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
                Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.m_7745_(type);
                if (codec == null) throw new IllegalArgumentException("unknown modifier type " + type);
                loaded.put(id, codec.parse(JsonOps.INSTANCE, json).getOrThrow(false, m -> {}));
            } catch (RuntimeException e) {
                LOG.error("Could not load global loot modifier {}: {}", id, e.getMessage());
            }
        }
        modifiers = loaded;
        LOG.info("Loaded {} global loot modifiers", loaded.size());
    }

    private static JsonElement read(Resource r) {
        try (Reader in = new InputStreamReader(r.open(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // Host: runs every loaded modifier over a loot roll (LootTable calls it).
    public static ObjectArrayList<ItemStack> applyAll(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier m : modifiers.values()) loot = m.apply(loot, context);
        return loot;
    }
}
