package ralvavik.paorazas.race;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

import ralvavik.paorazas.PaoRazas;
import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.mission.MissionService;
import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.skill.SkillManager;
import ralvavik.paorazas.skill.SkillNode;
import ralvavik.paorazas.util.Modifiers;

/**
 * Logica de raza y poder: atributos, escala Pehkui y rasgos del jugador.
 */
public final class RaceService {
    private RaceService() {}

    public static RaceData data(Player player) {
        RaceCapability.Datos datos = RaceCapability.de(player);
        // Without the capability, reads yield EMPTY and set does nothing, so changes are dropped
        // silently.
        return datos == null ? RaceData.EMPTY : datos.data;
    }

    public static void set(Player player, RaceData data) {
        RaceCapability.Datos datos = RaceCapability.de(player);
        if (datos != null) datos.data = data;
    }

    @Nullable
    public static Race raceOf(Player player) {
        return RaceManager.get(data(player).race().orElse(null));
    }

    public static boolean hasRace(Player player) {
        return data(player).hasRace();
    }

    /**
     * Cambia la raza (o la borra con null). Es el "renacimiento": arbol,
     * misiones y cola reinician; los puntos se conservan. Despues reaplica todo.
     */
    public static void setRace(ServerPlayer player, @Nullable ResourceLocation id) {
        // An unknown id changes nothing and sends nothing. A null id passes and clears the race.
        if (id != null && !RaceManager.exists(id)) {
            PaoRazas.LOG.warn("[BOM Races] Se pidio la raza inexistente '{}' para {}", id,
                    player.m_36316_().getName());
            return;
        }
        RaceData nuevos = data(player).withRace(id);
        // Opcionales por defecto: una raza sin looks opcionales aparece inequipada.
        Race elegida = RaceManager.get(id);
        if (elegida != null && !elegida.cosmetics().optional().isEmpty()) {
            nuevos = nuevos.withCosmeticos(
                    new Cosmeticos(elegida.cosmetics().optional(), Map.of()));
        }
        set(player, nuevos);
        // Data must be stored before refresh, which reads it back through data(player).
        // ensureQueue runs only after stats are reapplied.
        refresh(player);
        MissionService.ensureQueue(player);
        ModNetwork.syncRaceTable(player.m_20194_());
    }

    /**
     * Reaplica la raza y todos los nodos desbloqueados.
     *
     * <p>Limpia lo nuestro y pone los modificadores con UUID fijo, asi reaplicar
     * nunca duplica stats.
     */
    public static void refresh(ServerPlayer player) {
        // Removes modifiers for every loaded race and node, not only the current ones, so a
        // previous race's stats go away after a change.
        clearModifiers(player);

        Race race = raceOf(player);
        // With no race, scales are reset and no modifier is added, but the player is still synced.
        if (race == null) {
            PehkuiScales.reset(player);
            ModNetwork.syncPlayer(player);
            return;
        }
        RaceData data = data(player);
        // raceOf returned a race, so the id is present here.
        ResourceLocation raceId = data.race().orElseThrow();

        for (Race.AttrEntry entry : race.attributes()) {
            AttributeInstance instance = player.m_21051_(entry.attribute());
            if (instance == null) {
                PaoRazas.LOG.warn("[BOM Races] El jugador no tiene el atributo '{}' (raza '{}'). Lo salteo.",
                        entry.attribute().m_22087_(), raceId);
                continue;
            }
            poner(instance, Modifiers.id("race", raceId, entry.attribute()),
                    scaled(entry.amount(), false, raceId), entry.operation());
        }

        Map<String, Float> totalScales = new HashMap<>(race.scales());
        for (Map.Entry<ResourceLocation, Integer> owned : data.ranks().entrySet()) {
            SkillNode node = SkillManager.get(owned.getKey());
            if (node == null) continue;
            int rank = owned.getValue();

            for (Race.AttrEntry entry : node.attributes()) {
                AttributeInstance instance = player.m_21051_(entry.attribute());
                if (instance == null) continue;
                poner(instance, Modifiers.id("skill", owned.getKey(), entry.attribute()),
                        scaled(entry.amount(), true, raceId) * rank, entry.operation());
            }
            node.scales().forEach((key, value) ->
                    totalScales.merge(key, (float) Math.pow(value, rank), (a, b) -> a * b));
        }

        totalScales.replaceAll((key, value) -> dampenScale(value));
        PehkuiScales.apply(player, totalScales);

        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
        ModNetwork.syncPlayer(player);
    }

    private static void poner(AttributeInstance instance, UUID id, double amount,
                              AttributeModifier.Operation op) {
        instance.m_22120_(id); // reemplaza por id, asi reaplicar nunca duplica
        instance.m_22125_(new AttributeModifier(id, "paorazas", amount, op));
    }

    private static void quitarModificadores(ServerPlayer player, String prefijo,
                                            ResourceLocation origen, List<Race.AttrEntry> entries) {
        for (Race.AttrEntry entry : entries) {
            AttributeInstance instance = player.m_21051_(entry.attribute());
            if (instance != null) {
                // Prefix and origin must match those used in refresh, or the id differs and the
                // modifier is left in place.
                instance.m_22120_(Modifiers.id(prefijo, origen, entry.attribute()));
            }
        }
    }

    /** Quita los modificadores nuestros de todas las razas y nodos cargados. */
    private static void clearModifiers(ServerPlayer player) {
        RaceManager.all().forEach((raceId, race) ->
                quitarModificadores(player, "race", raceId, race.attributes()));
        SkillManager.all().forEach((nodeId, node) ->
                quitarModificadores(player, "skill", nodeId, node.attributes()));
    }

    // -----------------------------------------------------------------------
    //  Balance global + escala
    // -----------------------------------------------------------------------

    /**
     * Multiplica un buff de raza o de un punto gastado por el factor global (y el
     * propio de la raza), segun sea buff (+) o debuff (−).
     */
    public static double scaled(double amount, boolean fromSkill, @Nullable ResourceLocation raceId) {
        PaoConfig cfg = PaoConfig.INSTANCE;
        // Zero counts as a buff. Example: -4 with race debuff scale 0.5 and a per-race factor 2
        // gives -4.
        boolean esBuff = amount >= 0;
        // El debuff tiene su propio dial, y su propia lista por raza.
        double factor = esBuff
                ? (fromSkill ? cfg.skillBuffScale.get()   : cfg.raceBuffScale.get())
                : (fromSkill ? cfg.skillDebuffScale.get() : cfg.raceDebuffScale.get());
        // Without a race id only the global factor applies.
        if (raceId != null) {
            factor *= PaoConfig.factorDeLista(
                    esBuff ? cfg.perRaceBuffScale.get() : cfg.perRaceDebuffScale.get(),
                    raceId.m_135815_());
        }
        return amount * factor;
    }

    /**
     * Amortigua el delta de una escala Pehkui segun el factor configurado.
     * {@code 1.0} = identidad; el resto se encoge hacia ella.
     */
    private static float dampenScale(float raw) {
        float factor = PaoConfig.INSTANCE.scaleSizeFactor.get().floatValue();
        // Example: factor 0.5 turns 1.5 into 1.25 and 0.8 into 0.9. Factor 0 always gives 1.0.
        return 1.0F + (raw - 1.0F) * factor;
    }

    // -----------------------------------------------------------------------
    //  Habilidad y rasgos
    // -----------------------------------------------------------------------

    /** Existe algun nodo desbloqueado que de la habilidad? */
    public static boolean abilityUnlocked(Player player) {
        return anyOwnedNode(player, SkillNode::unlocksAbility);
    }

    /** Existe algun nodo desbloqueado que ensene el area de la habilidad? */
    public static boolean abilityAreaUnlocked(Player player) {
        return anyOwnedNode(player, SkillNode::unlocksAbilityArea);
    }

    private static boolean anyOwnedNode(Player player, Predicate<SkillNode> test) {
        for (Map.Entry<ResourceLocation, Integer> owned : data(player).ranks().entrySet()) {
            // Ranks of zero or less, and nodes that are no longer loaded, never count.
            if (owned.getValue() <= 0) continue;
            SkillNode node = SkillManager.get(owned.getKey());
            if (node != null && test.test(node)) return true;
        }
        return false;
    }

    /**
     * Rasgos EFECTIVOS del jugador: los propios de su raza + lo que aportan los
     * nodos desbloqueados.
     *
     * <p>Si no tiene raza, devuelve {@link RaceTraits#NONE} aunque tenga nodos puestos.
     */
    public static RaceTraits effectiveTraits(Player player) {
        Race race = raceOf(player);
        if (race == null) return RaceTraits.NONE;

        RaceTraits traits = race.traits();
        for (Map.Entry<ResourceLocation, Integer> owned : data(player).ranks().entrySet()) {
            SkillNode node = SkillManager.get(owned.getKey());
            // Nodes that are not loaded or carry no traits are skipped. The race's own traits are
            // the starting point.
            if (node == null || node.traits().isEmpty()) continue;
            traits = RaceTraits.merge(traits, node.traits().get());
        }
        return traits;
    }
}
