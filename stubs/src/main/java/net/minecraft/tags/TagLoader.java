// Stand-in for Minecraft 1.20.1 (net.minecraft.tags.TagLoader): host loader of data/<ns>/tags/<dir>/**.json for every built-in registry.
package net.minecraft.tags;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TagLoader {
    private static final Logger LOG = LoggerFactory.getLogger("TagLoader");
    private static final Set<String> PLURAL = Set.of("item", "block", "entity_type", "fluid", "game_event");

    /**
     * Minecraft's TagLoader has no such static entry point; it is an instance per registry, driven
     * by TagManager.
     */
    public static void loadAll(ResourceManager rm) {
        for (MappedRegistry<?> r : BuiltInRegistries.all()) load(rm, r);
    }

    private static <T> void load(ResourceManager rm, MappedRegistry<T> reg) {
        ResourceLocation key = reg.m_123023_().m_135782_();
        String p0 = key.m_135815_(), dir = "tags/" + (key.m_135827_().equals("minecraft") ? PLURAL.contains(p0) ? p0 + "s" : p0 : key.m_135827_() + "/" + p0);
        Map<ResourceLocation, List<JsonElement>> raw = new TreeMap<>();
        rm.listResourceStacks(dir, id -> id.m_135815_().endsWith(".json")).forEach((file, stack) -> {
            String p = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(), p.substring(dir.length() + 1, p.length() - 5));
            for (Resource res : stack) {
                try (Reader in = new InputStreamReader(res.open(), StandardCharsets.UTF_8)) {
                    JsonObject o = JsonParser.parseReader(in).getAsJsonObject();
                    List<JsonElement> vals = raw.computeIfAbsent(id, k -> new ArrayList<>());
                    if (o.has("replace") && o.get("replace").getAsBoolean()) vals.clear();
                    o.getAsJsonArray("values").forEach(vals::add);
                } catch (Exception e) {
                    LOG.error("Couldn't read tag list {} from {} in data pack {}", id, file, res.sourcePackId(), e);
                }
            }
        });
        Map<ResourceLocation, Set<T>> done = new HashMap<>();
        Map<TagKey<T>, Set<T>> out = new HashMap<>();
        for (ResourceLocation id : raw.keySet()) {
            Set<T> s = resolve(reg, raw, done, id, new HashSet<>());
            out.put(TagKey.m_203882_(reg.m_123023_(), id), s == null ? Set.of() : s);
        }
        reg.bindTags(out);
    }

    private static <T> Set<T> resolve(MappedRegistry<T> reg, Map<ResourceLocation, List<JsonElement>> raw,
                                      Map<ResourceLocation, Set<T>> done, ResourceLocation id, Set<ResourceLocation> path) {
        if (done.containsKey(id)) return done.get(id);
        if (!raw.containsKey(id) || !path.add(id)) return null;
        Set<T> out = new LinkedHashSet<>();
        List<String> missing = new ArrayList<>();
        for (JsonElement e : raw.get(id)) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : null;
            String v = o != null ? o.get("id").getAsString() : e.getAsString();
            ResourceLocation ref = ResourceLocation.m_135820_(v.startsWith("#") ? v.substring(1) : v);
            Set<T> add = ref == null ? null : v.startsWith("#") ? resolve(reg, raw, done, ref, path) : reg.containsKey(ref) ? Set.of(reg.m_7745_(ref)) : null;
            if (add != null) out.addAll(add);
            else if (o == null || !o.has("required") || o.get("required").getAsBoolean()) missing.add(v);
        }
        path.remove(id);
        if (!missing.isEmpty()) LOG.error("Couldn't load tag {} as it is missing following references: {}", id, missing);
        done.put(id, missing.isEmpty() ? out : null);
        return done.get(id);
    }
}
