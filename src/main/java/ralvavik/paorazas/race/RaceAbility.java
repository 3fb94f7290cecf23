package ralvavik.paorazas.race;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Habilidad activada de una raza.
 *
 * @param name            nombre que muestra el botón
 * @param icon            icono del botón
 * @param cooldownSeconds duración del cooldown en segundos
 * @param radius          radio en bloques: 0 = solo el usuario; &gt;0 = área alrededor del usuario
 * @param particle        id de partícula opcional
 * @param effects         efectos de la habilidad
 * @param enemyEffects    efectos para los enemigos
 */
public record RaceAbility(
        String name,
        Item icon,
        int cooldownSeconds,
        int radius,
        Optional<String> particle,
        List<EffectEntry> effects,
        List<EffectEntry> enemyEffects
) {

    /** Un efecto de la habilidad: cualquier {@link MobEffect} registrado, con duración en segundos y nivel 0-based. */
    public record EffectEntry(MobEffect effect, int durationSeconds, int amplifier, boolean selfOnly,
            Optional<Integer> belowY) {
        /**
         * Only effect is required and must name a registered effect; duration defaults to 5
         * seconds and amplifier to 0, which is level I. Field order must match the record
         * components.
         */
        public static final Codec<EffectEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
                BuiltInRegistries.f_256974_.m_194605_().fieldOf("effect").forGetter(EffectEntry::effect),
                Codec.INT.optionalFieldOf("duration_seconds", 5).forGetter(EffectEntry::durationSeconds),
                Codec.INT.optionalFieldOf("amplifier", 0).forGetter(EffectEntry::amplifier),
                Codec.BOOL.optionalFieldOf("self_only", false).forGetter(EffectEntry::selfOnly),
                Codec.INT.optionalFieldOf("below_y").forGetter(EffectEntry::belowY)
        ).apply(i, EffectEntry::new));
    }

    /**
     * Every field has a default, so an empty object decodes: empty name, 60-second cooldown,
     * radius 0, no effects for anyone.
     */
    public static final Codec<RaceAbility> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.optionalFieldOf("name", "").forGetter(RaceAbility::name),
            BuiltInRegistries.f_257033_.m_194605_().optionalFieldOf("icon", Items.f_42686_).forGetter(RaceAbility::icon),
            Codec.INT.optionalFieldOf("cooldown_seconds", 60).forGetter(RaceAbility::cooldownSeconds),
            Codec.INT.optionalFieldOf("radius", 0).forGetter(RaceAbility::radius),
            Codec.STRING.optionalFieldOf("particle").forGetter(RaceAbility::particle),
            EffectEntry.CODEC.listOf().optionalFieldOf("effects", List.of()).forGetter(RaceAbility::effects),
            EffectEntry.CODEC.listOf().optionalFieldOf("enemy_effects", List.of()).forGetter(RaceAbility::enemyEffects)
    ).apply(i, RaceAbility::new));

    /** Cooldown en ticks. */
    public int cooldownTicks() {
        // 20 ticks per second: the default 60 becomes 1200. Values above Integer.MAX_VALUE / 20
        // overflow.
        return cooldownSeconds * 20;
    }

    /** ¿Actúa sobre un área? Sin área los efectos van solo al usuario. */
    public boolean enArea() {
        // Negative radii also count as no area.
        return radius > 0;
    }
}
