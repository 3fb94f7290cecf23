// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.loot.LootDataManager): loot tables read from the data packs' data/<ns>/loot_tables/**.json.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LootDataManager {
    private static final Logger LOG = LoggerFactory.getLogger("LootDataManager");
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /** Host: (re)reads every table; the last pack's file wins. */
    public void load(ResourceManager rm) {
        tables.clear();
        rm.listResources("loot_tables", id -> id.m_135815_().endsWith(".json")).forEach((file, res) -> {
            String p = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(), p.substring("loot_tables/".length(), p.length() - 5));
            try (Reader in = new InputStreamReader(res.open(), StandardCharsets.UTF_8)) {
                tables.put(id, new LootTable(id, JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("pools")));
            } catch (Exception e) {
                LOG.error("Couldn't parse element loot_tables:{}", id, e);
            }
        });
    }

    /** A missing table is the empty one: nothing drops. */
    public LootTable m_278676_(ResourceLocation id) {
        return tables.getOrDefault(id, LootTable.f_79105_);
    }
}
