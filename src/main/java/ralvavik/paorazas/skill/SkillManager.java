package ralvavik.paorazas.skill;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import ralvavik.paorazas.PaoRazas;

/**
 * All the skill nodes loaded from the {@code pao_skills} datapack, ready for query.
 *
 * <p>The definitions are replaced wholesale on every (re)load. The static facade is what the rest of the code uses:
 * exclusions are derived from the nodes that declare {@code excludes}.
 */
public class SkillManager extends SimpleJsonResourceReloadListener {

    /**
     * Handed to the parent listener, which reads every JSON under the pao_skills folder. Each
     * file's id becomes the node's id.
     */
    private static final Gson GSON = new Gson();

    /**
     * Reassigned to a new unmodifiable map on each reload and never mutated in place. A caller
     * holding the previous map keeps a consistent view.
     */
    private static Map<ResourceLocation, SkillNode> nodes = Map.of();
    // Stored in both directions.
    private static Map<ResourceLocation, Set<ResourceLocation>> exclusions = Map.of();

    public SkillManager() {
        super(GSON, "pao_skills");
    }

    /**
     * A file that fails to decode is logged and skipped, and the rest still load. replaceAll must
     * run before the count log and the reference check, since both read the new nodes.
     */
    protected void apply(Map<ResourceLocation, JsonElement> files,
            ResourceManager manager,
            ProfilerFiller profiler) {
        Map<ResourceLocation, SkillNode> parsed = new LinkedHashMap<>();
        files.forEach((id, json) -> SkillNode.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(e -> PaoRazas.LOG.error("[BOM Races] No pude leer el nodo {}: {}", id, e))
                .ifPresent(node -> parsed.put(id, node)));
        replaceAll(parsed);
        PaoRazas.LOG.info("[BOM Races] {} nodos de habilidad cargados.", nodes.size());
        warnAboutDanglingRefs();
    }

    /** Replaces the whole set and rebuilds the exclusion map. */
    public static void replaceAll(Map<ResourceLocation, SkillNode> incoming) {
        // Sort by (row, column, id) to fix the iteration order.
        Map<ResourceLocation, SkillNode> sorted = new LinkedHashMap<>();
        // The id string breaks ties between nodes on the same row and column. This keeps the order
        // independent of the incoming map's order.
        incoming.entrySet().stream()
                .sorted(Comparator.<Map.Entry<ResourceLocation, SkillNode>>comparingInt(e -> e.getValue().row())
                        .thenComparingInt(e -> e.getValue().column())
                        .thenComparing(e -> e.getKey().toString()))
                .forEach(e -> sorted.put(e.getKey(), e.getValue()));
        nodes = Collections.unmodifiableMap(sorted);

        Map<ResourceLocation, Set<ResourceLocation>> built = new HashMap<>();
        // If a excludes b, both a→{b} and b→{a} are stored. The sets collapse the duplicate when
        // both nodes declare it. Excluded ids that are not loaded still get an entry.
        nodes.forEach((id, node) -> node.excludes().forEach(other -> {
            built.computeIfAbsent(id, k -> new HashSet<>()).add(other);
            built.computeIfAbsent(other, k -> new HashSet<>()).add(id);
        }));
        exclusions = Map.copyOf(built);
    }

    /** Warns (without failing) about references to parents/excludes ids that do not exist. */
    private static void warnAboutDanglingRefs() {
        nodes.forEach((id, node) -> {
            node.allParents().forEach(p -> {
                if (!nodes.containsKey(p))
                    PaoRazas.LOG.warn("[BOM Races] El nodo {} tiene como padre a {}, que no existe.", id, p);
            });
            node.excludes().forEach(x -> {
                if (!nodes.containsKey(x))
                    PaoRazas.LOG.warn("[BOM Races] El nodo {} excluye a {}, que no existe.", id, x);
            });
        });
    }

    public static Map<ResourceLocation, SkillNode> all() {
        return nodes;
    }

    /** The node, or {@code null} if it does not exist. */
    @Nullable
    public static SkillNode get(@Nullable ResourceLocation id) {
        return id == null ? null : nodes.get(id);
    }

    /** The ids incompatible with {@code id} (symmetric). Empty if none. */
    public static Set<ResourceLocation> exclusionsOf(ResourceLocation id) {
        return exclusions.getOrDefault(id, Set.of());
    }

    /** Filters the nodes available for a given race, in the tree's iteration order. */
    public static List<ResourceLocation> forRace(ResourceLocation raceId) {
        // Nodes without a race are included for every race.
        return nodes.entrySet().stream()
                .filter(e -> e.getValue().availableFor(raceId))
                .map(Map.Entry::getKey)
                .toList();
    }

    /**
     * Overrides the parent's hook with this signature and forwards everything to apply.
     */
    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        apply(files, manager, profiler);
    }
}
