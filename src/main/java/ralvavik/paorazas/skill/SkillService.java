package ralvavik.paorazas.skill;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.race.Race;
import ralvavik.paorazas.race.RaceData;
import ralvavik.paorazas.race.RaceService;

/**
 * El motor de la matriz. Contiene SOLO las reglas de desbloqueo:
 *
 *  - el jugador debe tener raza;
 *  - el nodo debe existir y estar disponible para la raza del jugador;
 *  - el rango actual debe ser menor que maxRank;
 *  - los padres requeridos (ALL = todos, ANY = al menos uno) deben tener rango >= 1, salvo que la
 *    rama sea INACCESIBLE → {@link Denial#PARENT_BLOCKED} (la matriz lo distingue del padre
 *    simplemente aún no comprado);
 *  - sin exclusión activa;
 *  - si es MITIGATE, la mitigación acumulada no puede superar cap × debuff de la raza para
 *    ningún atributo (tope anti "tanque puro");
 *  - los puntos disponibles deben cubrir el costo del SIGUIENTE rango.
 */
public final class SkillService {

    /**
     * Constants follow the order of the checks in canUnlock, and the first failing rule is the one
     * returned. NO_POINTS is reported only when every structural rule already passes.
     */
    public enum Denial {
        OK,
        NO_RACE,
        UNKNOWN_NODE,
        WRONG_RACE,
        MAX_RANK,
        NO_POINTS,
        PARENT_LOCKED,
        PARENT_BLOCKED,
        EXCLUDED,
        MITIGATION_CAPPED
    }

    /** Puntos consumidos por rangos comprados, usando los costos de cada nodo. */
    public static int spentPoints(RaceData data) {
        int spent = 0;
        for (Map.Entry<ResourceLocation, Integer> entry : data.ranks().entrySet()) {
            SkillNode node = SkillManager.get(entry.getKey());
            // Ids in ranks with no loaded node cost nothing. Spent points are recomputed from
            // current node costs, so changing a cost changes what the player has left.
            if (node != null) spent += node.totalCostUpTo(entry.getValue());
        }
        return spent;
    }

    public static int availablePoints(RaceData data) {
        // Clamped so that costs rising above earned points give 0, not a negative value. For
        // example, 5 points with 7 spent gives 0.
        return Math.max(0, data.points() - spentPoints(data));
    }

    /**
     * Una rama está inaccesible si no tiene rango y: alguna de sus exclusiones tiene rango, el
     * nodo no existe, o sus padres necesarios son inaccesibles (con ALL basta uno, con ANY deben
     * serlo todos). Memoizada por llamada; un nodo en evaluación cuenta como inaccesible, lo que
     * corta los ciclos, y el memo evita la explosión en diamantes.
     */
    private static boolean unreachable(RaceData data, ResourceLocation nodeId, Map<ResourceLocation, Boolean> memo) {
        Boolean previo = memo.get(nodeId);
        if (previo != null) return previo;
        // The provisional true makes a cycle that returns to this node read it as inaccessible
        // instead of recursing forever.
        memo.put(nodeId, true);
        boolean resultado = calcularUnreachable(data, nodeId, memo);
        memo.put(nodeId, resultado);
        return resultado;
    }

    private static boolean calcularUnreachable(
            RaceData data, ResourceLocation nodeId, Map<ResourceLocation, Boolean> memo) {
        if (data.rankOf(nodeId) > 0) return false; // compramos por aquí: nada que perder.
        // una exclusión con rango vuelve la rama inaccesible sin mirar el grafo.
        for (ResourceLocation other : SkillManager.exclusionsOf(nodeId)) {
            if (data.rankOf(other) > 0) return true;
        }
        SkillNode node = SkillManager.get(nodeId);
        // An id with no loaded node is inaccessible.
        if (node == null) return true;
        List<ResourceLocation> parents = node.allParents();
        if (parents.isEmpty()) return false; // raíz sin padres: comprable.
        // With ALL, one inaccessible parent blocks the branch. With ANY, every parent must be
        // inaccessible.
        return node.require() == SkillNode.Require.ALL
                ? parents.stream().anyMatch(p -> unreachable(data, p, memo))
                : parents.stream().allMatch(p -> unreachable(data, p, memo));
    }

    /** Atajo desde el jugador: toma raza y progreso por sí solo. */
    public static Denial canUnlock(Player player, ResourceLocation nodeId) {
        return canUnlock(RaceService.data(player), RaceService.raceOf(player), nodeId);
    }

    public static Denial canUnlock(RaceData data, @Nullable Race race, ResourceLocation nodeId) {
        // Both the Race object and the race id stored in data are required.
        if (race == null || data.race().isEmpty()) return Denial.NO_RACE;
        SkillNode node = SkillManager.get(nodeId);
        if (node == null) return Denial.UNKNOWN_NODE;
        if (!node.availableFor(data.race().get())) return Denial.WRONG_RACE;

        int current = data.rankOf(nodeId);
        if (current >= node.maxRank()) return Denial.MAX_RANK;

        List<ResourceLocation> parents = node.allParents();
        if (!parents.isEmpty()) {
            // Any rank above 0 counts as owning the parent.
            boolean satisfied = node.require() == SkillNode.Require.ALL
                    ? parents.stream().allMatch(p -> data.rankOf(p) > 0)
                    : parents.stream().anyMatch(p -> data.rankOf(p) > 0);
            if (!satisfied) {
                // no devolvemos PARENT_LOCKED si en realidad la rama está inaccesible.
                return unreachable(data, nodeId, new HashMap<>()) ? Denial.PARENT_BLOCKED : Denial.PARENT_LOCKED;
            }
        }
        // Checked after parents, so a node missing its parents reports a parent reason even if it
        // is also excluded.
        for (ResourceLocation other : SkillManager.exclusionsOf(nodeId)) {
            if (data.rankOf(other) > 0) return Denial.EXCLUDED;
        }

        // The cap is tested with the post-purchase rank, current + 1.
        if (node.kind() == SkillNode.Kind.MITIGATE && !withinMitigationCap(race, data, nodeId, node, current + 1)) {
            return Denial.MITIGATION_CAPPED;
        }
        // Only the next rank's cost is needed. At current 2, that is the cost of rank 3.
        if (availablePoints(data) < node.costOfRank(current + 1)) return Denial.NO_POINTS;
        return Denial.OK;
    }

    /** Compra el siguiente rango si las reglas lo permiten. Devuelve si la compra se hizo. */
    public static boolean unlock(ServerPlayer player, ResourceLocation nodeId) {
        // The full rule set is re-run here, and data is read again after the check.
        if (canUnlock(player, nodeId) != Denial.OK) return false;
        RaceData data = RaceService.data(player);
        // The new rank is stored before refresh so the refresh sees it.
        RaceService.set(player, data.withRank(nodeId, data.rankOf(nodeId) + 1));
        RaceService.refresh(player);
        return true;
    }

    // ------------------------------------------------------------------ tope de mitigación

    private record Key(Attribute attribute, AttributeModifier.Operation operation) {}

    /**
     * ¿Cabe la compra {@code nodeId → newRank} bajo el tope anti "tanque puro"? Por cada
     * atributo/operación, la suma de bonos positivos de los nodos MITIGATE (con el rango
     * post-compra) no puede superar {@code cap × |debuff racial|}. El cap sale de la
     * configuración si está definido (>= 0), si no de la raza.
     */
    private static boolean withinMitigationCap(Race race, RaceData data, ResourceLocation nodeId, SkillNode node, int newRank) {
        Map<Key, Double> mitigation = new HashMap<>();
        for (Map.Entry<ResourceLocation, Integer> entry : data.ranks().entrySet()) {
            SkillNode owned = SkillManager.get(entry.getKey());
            if (owned == null || owned.kind() != SkillNode.Kind.MITIGATE) continue;
            // The node being bought counts at newRank instead of its stored rank.
            accumulate(mitigation, owned, entry.getKey().equals(nodeId) ? newRank : entry.getValue());
        }
        if (data.rankOf(nodeId) == 0) accumulate(mitigation, node, newRank); // el nodo nuevo ni está en ranks aún

        double override = PaoConfig.INSTANCE.mitigationCapOverride.get();
        // A negative override means the race's own cap applies. An override of 0 forbids any
        // MITIGATE bonus.
        double cap = override >= 0 ? override : race.mitigationCap();

        for (Map.Entry<Key, Double> entry : mitigation.entrySet()) {
            // An attribute with no racial debuff gets allowed 0, so any positive mitigation on it
            // is rejected. For example, debuff -0.2 with cap 0.5 allows 0.1: at 0.04 per rank,
            // rank 2 (0.08) passes and rank 3 (0.12) fails.
            double allowed = Math.abs(raceDebuff(race, entry.getKey())) * cap;
            // The 1e-6 tolerance absorbs floating-point sums, so landing exactly on the cap
            // passes.
            if (entry.getValue() > allowed + 1.0e-6) return false;
        }
        return true;
    }

    private static void accumulate(Map<Key, Double> into, SkillNode node, int rank) {
        for (Race.AttrEntry attr : node.attributes()) {
            // Only positive amounts count, scaled linearly by rank.
            if (attr.amount() > 0) into.merge(new Key(attr.attribute(), attr.operation()), attr.amount() * rank, Double::sum);
        }
    }

    /** Suma (negativa) de los debuffs de la raza para ese atributo/operación. */
    private static double raceDebuff(Race race, Key key) {
        double total = 0;
        for (Race.AttrEntry attr : race.attributes()) {
            // Attributes are compared by instance identity, not by id.
            if (attr.amount() < 0 && attr.attribute() == key.attribute() && attr.operation() == key.operation()) {
                total += attr.amount();
            }
        }
        // Always 0 or negative.
        return total;
    }

    private SkillService() {}
}
