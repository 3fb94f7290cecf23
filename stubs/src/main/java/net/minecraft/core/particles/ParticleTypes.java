// Stand-in for Minecraft 1.20.1 (net.minecraft.core.particles.ParticleTypes): the vanilla simple particles data may name.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    private static final String SIMPLE = "angry_villager bubble cloud crit enchant enchanted_hit end_rod flame glow happy_villager heart note poof portal smoke snowflake soul soul_fire_flame totem_of_undying witch";

    public static void bootstrap() {
        // Registers only these simple types, once; Minecraft registers every vanilla particle
        // type.
        if (BuiltInRegistries.f_257034_.keySet().isEmpty())
            for (String id : SIMPLE.split(" ")) BuiltInRegistries.f_257034_.register(new ResourceLocation(id), new SimpleParticleType(false));
    }
}
