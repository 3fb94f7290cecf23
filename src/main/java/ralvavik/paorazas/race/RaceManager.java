/*
 * Loads race definitions from the JSON files of the "pao_races" data folder on each resource
 * reload and decodes each file with Race.CODEC. It then publishes the results through static
 * fields that all, get, exists and ordered read. replaceAll rebuilds both the map and the ordered
 * id list from one sorted pass, so the two agree after every reload. A file that fails to decode
 * is logged, and if there is no partial result, it is left out.
 */
package ralvavik.paorazas.race;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import ralvavik.paorazas.PaoRazas;

/**
 * Carga {@code data/<ns>/pao_races/*.json} y las publica.
 */
public class RaceManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();

    /**
     * Empty until the first reload, so lookups before then find nothing.
     */
    private static Map<ResourceLocation, Race> races = Map.of();
    // En el orden en que se muestran.
    private static List<ResourceLocation> orden = List.of();

    public RaceManager() {
        super(GSON, "pao_races");
    }

    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                         ProfilerFiller profiler) {
        // A LinkedHashMap keeps the file iteration order, although replaceAll re-sorts it anyway.
        Map<ResourceLocation, Race> parsed = new LinkedHashMap<>();
        // resultOrPartial logs the error but still hands on a partial decode if one exists, so
        // only files with no usable result are dropped.
        files.forEach((id, json) -> Race.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(error -> PaoRazas.LOG.error(
                        "[BOM Races] No pude leer la raza {}: {}", id, error))
                .ifPresent(race -> parsed.put(id, race)));
        replaceAll(parsed);
        PaoRazas.LOG.info("[BOM Races] {} razas cargadas.", races.size());
    }

    /**
     * Reemplaza el set de razas en memoria.
     *
     * <p>Quedan ordenadas por {@code order} y, a igualdad, por id.
     */
    public static void replaceAll(Map<ResourceLocation, Race> incoming) {
        Map<ResourceLocation, Race> sorted = new LinkedHashMap<>();
        // Sorted by order first, then by the id's string. Two races with order 1, "a:x" and "a:b",
        // end up as a:b before a:x.
        incoming.entrySet().stream()
                .sorted(Comparator.<Map.Entry<ResourceLocation, Race>>comparingInt(e -> e.getValue().order())
                        .thenComparing(e -> e.getKey().toString()))
                .forEach(e -> sorted.put(e.getKey(), e.getValue()));
        races = Collections.unmodifiableMap(sorted);
        orden = List.copyOf(sorted.keySet());
    }

    public static Map<ResourceLocation, Race> all() {
        return races;
    }

    @Nullable
    public static Race get(@Nullable ResourceLocation id) {
        // A null id gives null without a map lookup.
        return id == null ? null : races.get(id);
    }

    public static boolean exists(ResourceLocation id) {
        return races.containsKey(id);
    }

    /** Las razas en su orden de menu (ver {@link Race#order}). */
    public static List<ResourceLocation> ordered() {
        return orden;
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        // Forwards to apply, so each reload runs the parse-and-publish path.
        apply(files, manager, profiler);
    }
}
