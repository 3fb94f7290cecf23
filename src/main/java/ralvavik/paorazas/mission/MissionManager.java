package ralvavik.paorazas.mission;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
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
 * Recarga las missions desde {@code data/<ns>/pao_missions/*.json}.
 *
 * <p>Arma dos índices extra para que el menú y el progreso no tengan que
 * barrer todo:</p>
 * <ul>
 *   <li>{@code byRace} · razas → misiones suyas.</li>
 *   <li>{@code daily} · misiones sin raza (diarias).</li>
 * </ul>
 */
public class MissionManager extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new Gson();

    /**
     * These start empty until the first reload. Each reload replaces them with new unmodifiable
     * collections instead of mutating them.
     */
    private static Map<ResourceLocation, Mission> byId = Map.of();
    private static Map<ResourceLocation, List<ResourceLocation>> byRace = Map.of();
    private static List<ResourceLocation> daily = List.of();

    public MissionManager() {
        super(GSON, "pao_missions");
    }

    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                         ProfilerFiller profiler) {
        Map<ResourceLocation, Mission> loaded = new LinkedHashMap<>();
        // A file that fails to parse is logged and skipped. The other files still load.
        files.forEach((id, json) -> Mission.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(err -> PaoRazas.LOG.error(
                        "[BOM Races] No pude leer la mision {}: {}", id, err))
                .ifPresent(mission -> loaded.put(id, mission)));
        replaceAll(loaded);
        PaoRazas.LOG.info("[BOM Races] {} misiones cargadas para {} razas, {} diarias.",
                byId.size(), byRace.size(), daily.size());
    }

    /**
     * Reemplaza todo y arma los índices · lo usa {@link #apply} en datapacks.
     * Ordena por peso y luego por id.
     */
    public static void replaceAll(Map<ResourceLocation, Mission> loaded) {
        Map<ResourceLocation, Mission> ordered = new LinkedHashMap<>();
        // Sorting is by order, then by id string. Example: order -1 comes first, then a:x before
        // a:y at order 0. The daily list and per-race lists inherit this order from byId.
        loaded.entrySet().stream()
                .sorted(Comparator.comparingInt((Map.Entry<ResourceLocation, Mission> e) -> e.getValue().order())
                        .thenComparing(e -> e.getKey().toString()))
                .forEach(e -> ordered.put(e.getKey(), e.getValue()));
        byId = Collections.unmodifiableMap(ordered);

        List<ResourceLocation> dailies = new ArrayList<>();
        Map<ResourceLocation, List<ResourceLocation>> index = new HashMap<>();
        byId.forEach((id, mission) -> {
            List<ResourceLocation> races = mission.allRaces();
            // A mission without races is daily. Otherwise it is indexed under every race from
            // allRaces(), so it can appear in several lists.
            if (races.isEmpty()) dailies.add(id);
            races.forEach(race -> index.computeIfAbsent(race, k -> new ArrayList<>()).add(id));
        });
        daily = List.copyOf(dailies);
        Map<ResourceLocation, List<ResourceLocation>> frozen = new HashMap<>();
        index.forEach((race, ids) -> frozen.put(race, List.copyOf(ids)));
        // The per-race lists and the map are frozen, so callers cannot change the index.
        byRace = Map.copyOf(frozen);
    }

    /** TODAS las misiones cargadas. */
    public static Map<ResourceLocation, Mission> all() { return byId; }

    @Nullable
    public static Mission get(@Nullable ResourceLocation id) {
        // A null id returns null instead of doing a lookup.
        return id == null ? null : byId.get(id);
    }

    /** Misiones DIARIAS (sin raza). */
    public static List<ResourceLocation> daily() { return daily; }

    /** Misiones de una raza, en orden de peso. Vacío si no tiene ninguna. */
    public static List<ResourceLocation> forRace(@Nullable ResourceLocation race) {
        // A null or unknown race gives an empty list, never null.
        return race == null ? List.of() : byRace.getOrDefault(race, List.of());
    }

    /**
     * The reload entry point delegates to apply, so both paths share one parsing and indexing
     * body.
     */
    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        apply(files, manager, profiler);
    }
}
