/*
 * Holds one bundle of race traits (vision, damage, immunities, forbidden food and armor,
 * chance-based effects), reads and writes it as a single flat JSON object, and combines two
 * bundles into one. The fields are split across two private records so that each record codec
 * stays within the group size RecordCodecBuilder accepts. CODEC reads both halves from the same
 * object and rebuilds the full record. merge applies one rule per field type: OR for flags, larger
 * value for optionals and amplifiers, and clamped sums for rates and chances.
 */
package ralvavik.paorazas.race;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * Optional fields stay empty when their JSON key is absent, while the primitive and list fields
 * fall back to 0, false or an empty list, so an empty object decodes to a valid value.
 */
public record RaceTraits(
        Optional<Integer> nightVisionBelowY,
        float waterDamagePerSecond,
        boolean fireImmune,
        boolean conduitInWater,
        Optional<Float> strengthBelowHealthPct,
        int strengthAmplifier,
        Optional<TagKey<Item>> forbiddenFoodTag,
        List<Item> forbiddenFood,
        List<Item> forbiddenArmor,
        boolean clearsFoodRestrictions,
        boolean clearsArmorRestrictions,
        boolean waterBreathing,
        Optional<Integer> regenerationAmplifier,
        boolean poisonImmune,
        float extraExhaustionPerSecond,
        Optional<Integer> slowAboveArmor,
        float fortuneChance,
        boolean forbiddenArmorBurns,
        Optional<Integer> permanentResistance,
        float retaliateChance,
        boolean retaliateWither,
        float bleedChance,
        boolean sunBurn) {

    /**
     * Every value here equals the default that CODEC uses for that key, so NONE is exactly what
     * decoding an empty JSON object yields.
     */
    public static final RaceTraits NONE = new RaceTraits(
            Optional.empty(), 0f, false, false,
            Optional.empty(), 0,
            Optional.empty(), List.of(), List.of(),
            false, false, false, Optional.empty(), false, 0f, Optional.empty(), 0f, false, Optional.empty(), 0f, false, 0f, false);

    // Campos agrupados en dos bloques (RecordCodecBuilder admite hasta 16 campos
    // por grupo); se vuelven a fusionar en el original al decodificar.
    private record Bloque1(Optional<Integer> nightVisionBelowY, float waterDamagePerSecond, boolean fireImmune, boolean conduitInWater,
            Optional<Float> strengthBelowHealthPct, int strengthAmplifier, Optional<TagKey<Item>> forbiddenFoodTag, List<Item> forbiddenFood,
            List<Item> forbiddenArmor) {
    }

    /**
     * Bloque1 has 9 components and this record has 14, so together they cover all 23 components of
     * the outer record in the same order.
     */
    private record Bloque2(boolean clearsFoodRestrictions, boolean clearsArmorRestrictions, boolean waterBreathing, Optional<Integer> regenerationAmplifier,
            boolean poisonImmune, float extraExhaustionPerSecond, Optional<Integer> slowAboveArmor, float fortuneChance, boolean forbiddenArmorBurns,
            Optional<Integer> permanentResistance, float retaliateChance, boolean retaliateWither, float bleedChance, boolean sunBurn) {
    }

    /**
     * Keys without a default decode to Optional.empty(). Those with a default never produce an
     * empty value, so a missing "strength_amplifier" becomes 0.
     */
    private static final MapCodec<Bloque1> BLOQUE_1 = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.INT.optionalFieldOf("night_vision_below_y").forGetter(Bloque1::nightVisionBelowY),
            Codec.FLOAT.optionalFieldOf("water_damage_per_second", 0f).forGetter(Bloque1::waterDamagePerSecond),
            Codec.BOOL.optionalFieldOf("fire_immune", false).forGetter(Bloque1::fireImmune),
            Codec.BOOL.optionalFieldOf("conduit_in_water", false).forGetter(Bloque1::conduitInWater),
            Codec.FLOAT.optionalFieldOf("strength_below_health_pct").forGetter(Bloque1::strengthBelowHealthPct),
            Codec.INT.optionalFieldOf("strength_amplifier", 0).forGetter(Bloque1::strengthAmplifier),
            TagKey.m_203877_(BuiltInRegistries.f_257033_.m_123023_()).optionalFieldOf("forbidden_food_tag").forGetter(Bloque1::forbiddenFoodTag),
            BuiltInRegistries.f_257033_.m_194605_().listOf().optionalFieldOf("forbidden_food", List.of()).forGetter(Bloque1::forbiddenFood),
            BuiltInRegistries.f_257033_.m_194605_().listOf().optionalFieldOf("forbidden_armor", List.of()).forGetter(Bloque1::forbiddenArmor))
            .apply(i, Bloque1::new));

    /**
     * The group entries must follow the order of Bloque2's constructor parameters, because apply
     * passes them to Bloque2::new by position.
     */
    private static final MapCodec<Bloque2> BLOQUE_2 = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.BOOL.optionalFieldOf("clears_food_restrictions", false).forGetter(Bloque2::clearsFoodRestrictions),
            Codec.BOOL.optionalFieldOf("clears_armor_restrictions", false).forGetter(Bloque2::clearsArmorRestrictions),
            Codec.BOOL.optionalFieldOf("water_breathing", false).forGetter(Bloque2::waterBreathing),
            Codec.INT.optionalFieldOf("regeneration_amplifier").forGetter(Bloque2::regenerationAmplifier),
            Codec.BOOL.optionalFieldOf("poison_immune", false).forGetter(Bloque2::poisonImmune),
            Codec.FLOAT.optionalFieldOf("extra_exhaustion_per_second", 0f).forGetter(Bloque2::extraExhaustionPerSecond),
            Codec.INT.optionalFieldOf("slow_above_armor").forGetter(Bloque2::slowAboveArmor),
            Codec.FLOAT.optionalFieldOf("fortune_chance", 0f).forGetter(Bloque2::fortuneChance),
            Codec.BOOL.optionalFieldOf("forbidden_armor_burns", false).forGetter(Bloque2::forbiddenArmorBurns),
            Codec.INT.optionalFieldOf("permanent_resistance").forGetter(Bloque2::permanentResistance),
            Codec.FLOAT.optionalFieldOf("retaliate_chance", 0f).forGetter(Bloque2::retaliateChance),
            Codec.BOOL.optionalFieldOf("retaliate_wither", false).forGetter(Bloque2::retaliateWither),
            Codec.FLOAT.optionalFieldOf("bleed_chance", 0f).forGetter(Bloque2::bleedChance),
            Codec.BOOL.optionalFieldOf("sun_burn", false).forGetter(Bloque2::sunBurn))
            .apply(i, Bloque2::new));

    /**
     * mapPair reads both halves from the same map, so the JSON stays one flat object with 23 keys.
     * Adding a trait means updating the record, one block record, its codec, and both lambdas
     * below.
     */
    public static final Codec<RaceTraits> CODEC = Codec.mapPair(BLOQUE_1, BLOQUE_2).codec().xmap(
            par -> new RaceTraits(
                    par.getFirst().nightVisionBelowY(), par.getFirst().waterDamagePerSecond(), par.getFirst().fireImmune(),
                    par.getFirst().conduitInWater(), par.getFirst().strengthBelowHealthPct(), par.getFirst().strengthAmplifier(),
                    par.getFirst().forbiddenFoodTag(), par.getFirst().forbiddenFood(), par.getFirst().forbiddenArmor(),
                    par.getSecond().clearsFoodRestrictions(), par.getSecond().clearsArmorRestrictions(), par.getSecond().waterBreathing(),
                    par.getSecond().regenerationAmplifier(), par.getSecond().poisonImmune(), par.getSecond().extraExhaustionPerSecond(),
                    par.getSecond().slowAboveArmor(), par.getSecond().fortuneChance(), par.getSecond().forbiddenArmorBurns(),
                    par.getSecond().permanentResistance(), par.getSecond().retaliateChance(), par.getSecond().retaliateWither(),
                    par.getSecond().bleedChance(), par.getSecond().sunBurn()),
            t -> Pair.of(
                    new Bloque1(t.nightVisionBelowY(), t.waterDamagePerSecond(), t.fireImmune(), t.conduitInWater(), t.strengthBelowHealthPct(),
                            t.strengthAmplifier(), t.forbiddenFoodTag(), t.forbiddenFood(), t.forbiddenArmor()),
                    new Bloque2(t.clearsFoodRestrictions(), t.clearsArmorRestrictions(), t.waterBreathing(), t.regenerationAmplifier(), t.poisonImmune(),
                            t.extraExhaustionPerSecond(), t.slowAboveArmor(), t.fortuneChance(), t.forbiddenArmorBurns(), t.permanentResistance(),
                            t.retaliateChance(), t.retaliateWither(), t.bleedChance(), t.sunBurn())));

    /** Merges two traits: booleans OR, optionals take the larger value, sums are clamped, clears drop the forbidden food/armor of both. */
    public static RaceTraits merge(RaceTraits base, RaceTraits extra) {
        // The clear flags are OR'd and kept in the result, so a merged value that clears food
        // restrictions keeps clearing them in any later merge.
        boolean clearsFood = base.clearsFoodRestrictions() || extra.clearsFoodRestrictions();
        boolean clearsArmor = base.clearsArmorRestrictions() || extra.clearsArmorRestrictions();

        // Tags are not combined. Base's tag wins, and extra's tag is used only when base has none.
        // For example, base tag A with extra tag B gives A, and either clear flag gives empty.
        Optional<TagKey<Item>> foodTag = clearsFood ? Optional.empty() : base.forbiddenFoodTag().or(extra::forbiddenFoodTag);

        // Rates are summed and floored at 0, and chances are summed and capped at 1. For example,
        // water damage -1 + 0.5 gives 0, and fortune 0.7 + 0.5 gives 1.0. Amplifiers and
        // thresholds take the larger value rather than the sum: strength amplifiers 1 and 2 give
        // 2.
        return new RaceTraits(
                maxOf(base.nightVisionBelowY(), extra.nightVisionBelowY()),
                Math.max(0f, base.waterDamagePerSecond() + extra.waterDamagePerSecond()),
                base.fireImmune() || extra.fireImmune(),
                base.conduitInWater() || extra.conduitInWater(),
                maxOf(base.strengthBelowHealthPct(), extra.strengthBelowHealthPct()),
                Math.max(base.strengthAmplifier(), extra.strengthAmplifier()),
                foodTag,
                clearsFood ? List.of() : concat(base.forbiddenFood(), extra.forbiddenFood()),
                clearsArmor ? List.of() : concat(base.forbiddenArmor(), extra.forbiddenArmor()),
                clearsFood, clearsArmor,
                base.waterBreathing() || extra.waterBreathing(),
                maxOf(base.regenerationAmplifier(), extra.regenerationAmplifier()),
                base.poisonImmune() || extra.poisonImmune(),
                Math.max(0f, base.extraExhaustionPerSecond() + extra.extraExhaustionPerSecond()),
                maxOf(base.slowAboveArmor(), extra.slowAboveArmor()),
                Math.min(1f, base.fortuneChance() + extra.fortuneChance()),
                base.forbiddenArmorBurns() || extra.forbiddenArmorBurns(),
                maxOf(base.permanentResistance(), extra.permanentResistance()),
                Math.min(1f, base.retaliateChance() + extra.retaliateChance()),
                base.retaliateWither() || extra.retaliateWither(),
                Math.min(1f, base.bleedChance() + extra.bleedChance()),
                base.sunBurn() || extra.sunBurn());
    }

    /**
     * Returns the larger present value, or the only present one. When both are empty the result is
     * empty.
     */
    private static <T extends Comparable<T>> Optional<T> maxOf(Optional<T> a, Optional<T> b) {
        if (a.isEmpty())
            return b;
        if (b.isEmpty())
            return a;
        // On a tie (compareTo equals 0) the first argument is returned, so base wins when the
        // values are equal.
        return a.get().compareTo(b.get()) >= 0 ? a : b;
    }

    /**
     * Items are appended without removing duplicates, so [apple] + [apple] gives [apple, apple].
     */
    private static <T> List<T> concat(List<T> a, List<T> b) {
        // When one side is empty, the other list is returned as is, without being copied.
        if (b.isEmpty())
            return a;
        if (a.isEmpty())
            return b;
        // The result is copied into a new ArrayList because the records' lists may be immutable
        // (for example, those from List.of()), so addAll cannot be called on them directly.
        List<T> merged = new ArrayList<>(a);
        merged.addAll(b);
        // List.copyOf returns an unmodifiable list and throws if either input contains a null
        // element.
        return List.copyOf(merged);
    }
}
