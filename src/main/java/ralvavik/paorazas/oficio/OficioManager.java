/*
 * Loads race crafting recipes from JSON under the "pao_oficios" data folder on each resource
 * reload, decodes every file with OficioRecipe.CODEC and indexes the results by the recipe's race.
 * The parsed map replaces a single static snapshot, so every instance and every caller of all or
 * forRace reads whatever the most recent reload published.
 */
package ralvavik.paorazas.oficio;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import ralvavik.paorazas.PaoRazas;

/** Recetas de oficio cargadas desde {@code data/<ns>/pao_oficios/*.json}. */
public class OficioManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();

    /**
     * Starts empty, so lookups before the first reload find nothing, and it always holds an
     * immutable map.
     */
    private static Map<ResourceLocation, OficioRecipe> byRace = Map.of();

    public OficioManager() {
        super(GSON, "pao_oficios");
    }

    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                          ProfilerFiller profiler) {
        Map<ResourceLocation, OficioRecipe> parsed = new HashMap<>();
        // A file whose decode reports an error is logged with its id, and only files that yield a
        // recipe are indexed.
        files.forEach((id, json) -> OficioRecipe.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(error -> PaoRazas.LOG.error(
                        "[BOM Races] No pude leer la receta {}: {}", id, error))
                .ifPresent(recipe -> {
                    if (parsed.containsKey(recipe.race())) {
                        PaoRazas.LOG.warn("[BOM Races] La raza {} tiene mas de una receta; me quedo con {}.",
                                recipe.race(), id);
                    }
                    // On duplicate races the later file in iteration order overwrites the earlier,
                    // and the warning names the one kept.
                    parsed.put(recipe.race(), recipe);
                }));
        replaceAll(parsed);
        PaoRazas.LOG.info("[BOM Races] {} recetas de oficio cargadas.", byRace.size());
    }

    public static void replaceAll(Map<ResourceLocation, OficioRecipe> incoming) {
        // Map.copyOf freezes a snapshot, so later changes to incoming do not leak in, and it
        // rejects null keys or values.
        byRace = Map.copyOf(incoming);
    }

    public static Map<ResourceLocation, OficioRecipe> all() {
        return byRace;
    }

    /** La receta de una raza, o {@code null} si no tiene. */
    @Nullable
    public static OficioRecipe forRace(@Nullable ResourceLocation raceId) {
        // The null check matters because the map from Map.copyOf throws on get(null) instead of
        // returning null.
        return raceId == null ? null : byRace.get(raceId);
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        // Forwards to apply unchanged, so the superclass's hook runs the parsing above.
        apply(files, manager, profiler);
    }
}
