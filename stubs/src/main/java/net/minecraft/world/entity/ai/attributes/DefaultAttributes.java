// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.attributes.DefaultAttributes): base attributes per entity type.
package net.minecraft.world.entity.ai.attributes;

import static net.minecraft.world.entity.ai.attributes.Attributes.*;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, Map<Attribute, Double>> EXTRA = new HashMap<>();

    public static void addExtra(EntityType<?> type, Attribute attribute, double base) { EXTRA.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(attribute, base); }

    public static boolean hasAttribute(EntityType<?> type, Attribute attribute) { return forType(type).containsKey(attribute); }

    /** Host: bases for a new entity of the type. */
    public static Map<Attribute, Double> forType(EntityType<?> type) {
        boolean player = type == EntityType.f_20532_;
        // Every non-player type gets the same bases here, such as 20 health and 0.25 speed;
        // Minecraft sets them per type, for example 0.23 speed for zombies.
        Map<Attribute, Double> m = new LinkedHashMap<>(Map.of(f_22276_, 20.0, f_22278_, 0.0, f_22279_, player ? 0.1 : 0.25, f_22284_, 0.0,
                f_22285_, 0.0, f_22281_, player ? 1.0 : 2.0, f_22283_, 4.0, f_22286_, 0.0));
        for (String id : new String[] {"swim_speed", "nametag_distance", "entity_gravity", "step_height_addition", "block_reach", "entity_reach"}) {
            Attribute a = BuiltInRegistries.f_256951_.m_7745_(new ResourceLocation("forge", id));
            if (a != null && (player || !id.endsWith("reach"))) m.put(a, a.m_22082_());
        }
        m.putAll(EXTRA.getOrDefault(type, Map.of()));
        return m;
    }
}
