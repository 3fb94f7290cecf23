package ralvavik.paorazas.race;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

import ralvavik.paorazas.PaoRazas;

import virtuoel.pehkui.api.ScaleType;
import virtuoel.pehkui.api.ScaleTypes;

/**
 * Aplica las escalas de Pehkui a una entidad con los nombres cortos del json de raza.
 *
 * <p>También se acepta la forma con prefijo, como "pehkui:height".
 */
public final class PehkuiScales {

    /**
     * Static helpers only; never instantiated.
     */
    private PehkuiScales() {}

    /** Nombres cortos del json -> tipo de escala de Pehkui. */
    private static final Map<String, ScaleType> TYPES = Map.ofEntries(
            Map.entry("base", ScaleTypes.BASE),
            Map.entry("width", ScaleTypes.WIDTH),
            Map.entry("height", ScaleTypes.HEIGHT),
            Map.entry("model_width", ScaleTypes.MODEL_WIDTH),
            Map.entry("model_height", ScaleTypes.MODEL_HEIGHT),
            Map.entry("hitbox_width", ScaleTypes.HITBOX_WIDTH),
            Map.entry("hitbox_height", ScaleTypes.HITBOX_HEIGHT),
            Map.entry("eye_height", ScaleTypes.EYE_HEIGHT),
            Map.entry("reach", ScaleTypes.REACH),
            Map.entry("block_reach", ScaleTypes.BLOCK_REACH),
            Map.entry("entity_reach", ScaleTypes.ENTITY_REACH),
            Map.entry("motion", ScaleTypes.MOTION),
            Map.entry("jump_height", ScaleTypes.JUMP_HEIGHT),
            Map.entry("step_height", ScaleTypes.STEP_HEIGHT),
            Map.entry("falling", ScaleTypes.FALLING),
            Map.entry("mining_speed", ScaleTypes.MINING_SPEED),
            Map.entry("attack", ScaleTypes.ATTACK),
            Map.entry("defense", ScaleTypes.DEFENSE),
            Map.entry("health", ScaleTypes.HEALTH),
            Map.entry("knockback", ScaleTypes.KNOCKBACK),
            Map.entry("visibility", ScaleTypes.VISIBILITY),
            Map.entry("third_person", ScaleTypes.THIRD_PERSON)
    );

    /**
     * Holds raw keys, not normalized ones, so "pehkui:foo" and "foo" each warn once. add returns
     * false after the first time, keeping it to one log line per key for the whole run.
     */
    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();

    /** Resuelve una clave (corta o "pehkui:"-larga) al tipo; {@code null} y aviso una vez si no existe. */
    @Nullable
    private static ScaleType resolve(String key) {
        // "pehkui:height" becomes "height"; keys without the prefix pass through unchanged.
        String normalized = key.startsWith("pehkui:") ? key.substring("pehkui:".length()) : key;
        ScaleType type = TYPES.get(normalized);
        if (type == null && WARNED.add(key)) {
            PaoRazas.LOG.warn("[BOM Races] Escala desconocida '{}'. Validas: {}", key, TYPES.keySet());
        }
        return type;
    }

    /** Fija en la entidad todas las escalas conocidas: las presentes con su valor y el resto a 1.0. */
    public static void apply(Entity entity, Map<String, Float> scales) {
        // Every known type is set on each call, absent ones back to 1.0, so scales from a previous
        // race never linger.
        for (Map.Entry<String, ScaleType> entry : TYPES.entrySet()) {
            Float valor = scales.get(entry.getKey());
            entry.getValue().getScaleData(entity).setTargetScale(valor == null ? 1.0F : valor);
        }
        // Claves desconocidas: avisa y aplica si se reconoce ("pehkui:x" se acepta)
        scales.forEach((key, value) -> {
            // Only keys the first loop did not match reach here. A prefixed key is applied after
            // the short one, so {"height": 2, "pehkui:height": 3} ends at 3.
            if (!TYPES.containsKey(key)) {
                ScaleType type = resolve(key);
                if (type != null) {
                    type.getScaleData(entity).setTargetScale(value);
                }
            }
        });
    }

    /** Vuelve todas las escalas conocidas a 1.0. */
    public static void reset(Entity entity) {
        // Covers the same types as apply, so apply followed by reset leaves nothing scaled.
        TYPES.values().forEach(type -> type.getScaleData(entity).setTargetScale(1.0F));
    }
}
