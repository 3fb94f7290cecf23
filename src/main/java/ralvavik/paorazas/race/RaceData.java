/*
 * Holds one player's race progress as an immutable record: every modifier builds a new instance
 * that copies all thirteen components and changes only the ones it targets, so callers must keep
 * the returned value. CODEC turns the record to and from serialized form, with each key optional
 * and defaulting to the same value as EMPTY. The three counter maps are changed only through put,
 * which never stores a zero or negative value, so a missing key and a zero read the same through
 * rankOf, progressOf and completedOf.
 */
package ralvavik.paorazas.race;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * Todo el progreso de UN jugador. Vive dentro de {@link RaceCapability}.
 *
 * <p>Todas las modificaciones devuelven una copia nueva: {@code data = data.grantPoints(50)}.
 */
public record RaceData(
        Optional<ResourceLocation> race,
        int points,
        Map<ResourceLocation, Integer> ranks,
        Map<ResourceLocation, Integer> missionProgress,
        Map<ResourceLocation, Integer> missionsCompleted,
        List<ResourceLocation> missionQueue,
        List<ResourceLocation> dailyQueue,
        int dailyDone,
        int rerolls,
        long dayStamp,
        int tomesCrafted,
        long abilityReadyAt,
        Cosmeticos cosmeticos) {

    /**
     * Starting state: no race, every counter and timestamp at zero, immutable empty collections
     * and Cosmeticos.NINGUNO.
     */
    public static final RaceData EMPTY = new RaceData(
            Optional.empty(), 0, Map.of(), Map.of(), Map.of(),
            List.of(), List.of(), 0, 0, 0L, 0, 0L,
            Cosmeticos.NINGUNO);

    /**
     * One map codec, ResourceLocation keys to int values, shared by ranks, mission progress and
     * completed missions.
     */
    private static final Codec<Map<ResourceLocation, Integer>> COUNTERS =
            Codec.unboundedMap(ResourceLocation.f_135803_, Codec.INT);

    /**
     * The group order must match the record's component order, because the decoded values go
     * straight into RaceData::new. A save that lacks a key decodes to that field's EMPTY default
     * instead of failing.
     */
    public static final Codec<RaceData> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.f_135803_.optionalFieldOf("race").forGetter(RaceData::race),
            Codec.INT.optionalFieldOf("points", 0).forGetter(RaceData::points),
            COUNTERS.optionalFieldOf("ranks", Map.of()).forGetter(RaceData::ranks),
            COUNTERS.optionalFieldOf("mission_progress", Map.of()).forGetter(RaceData::missionProgress),
            COUNTERS.optionalFieldOf("missions_completed", Map.of()).forGetter(RaceData::missionsCompleted),
            ResourceLocation.f_135803_.listOf().optionalFieldOf("mission_queue", List.of())
                    .forGetter(RaceData::missionQueue),
            ResourceLocation.f_135803_.listOf().optionalFieldOf("daily_queue", List.of())
                    .forGetter(RaceData::dailyQueue),
            Codec.INT.optionalFieldOf("daily_done", 0).forGetter(RaceData::dailyDone),
            Codec.INT.optionalFieldOf("rerolls", 0).forGetter(RaceData::rerolls),
            Codec.LONG.optionalFieldOf("day_stamp", 0L).forGetter(RaceData::dayStamp),
            Codec.INT.optionalFieldOf("tomes_crafted", 0).forGetter(RaceData::tomesCrafted),
            Codec.LONG.optionalFieldOf("ability_ready_at", 0L).forGetter(RaceData::abilityReadyAt),
            Cosmeticos.CODEC.optionalFieldOf("cosmeticos", Cosmeticos.NINGUNO)
                    .forGetter(RaceData::cosmeticos)
    ).apply(i, RaceData::new));

    /** Vestirse: solo cambian los cosmeticos. */
    public RaceData withCosmeticos(Cosmeticos nuevos) {
        // Copies every component except the cosmetics.
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted, missionQueue,
                dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, nuevos);
    }

    /** Cambiar de raza limpia el arbol viejo: es literalmente renacer. */
    public RaceData withRace(ResourceLocation id) {
        // Optional.ofNullable lets a null id clear the race. Only points and dayStamp survive:
        // ranks, missions, queues, daily counters, rerolls, tomes, the ability time and cosmetics
        // all go back to their EMPTY values.
        return new RaceData(Optional.ofNullable(id), points, Map.of(), Map.of(), Map.of(),
                List.of(), List.of(), 0, 0, dayStamp, 0, 0L, Cosmeticos.NINGUNO);
    }

    public RaceData withPoints(int newPoints) {
        // Clamped at zero: withPoints(-5) stores 0.
        return new RaceData(race, Math.max(0, newPoints), ranks, missionProgress, missionsCompleted,
                missionQueue, dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    public RaceData withMissionProgress(ResourceLocation mission, int progress) {
        // A progress of 0 or less removes the mission's entry, because put drops non-positive
        // values.
        return new RaceData(race, points, ranks, put(missionProgress, mission, Math.max(0, progress)),
                missionsCompleted, missionQueue, dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    /** Completar una mision: reinicia su progreso y suma una vuelta. */
    public RaceData completeMission(ResourceLocation mission) {
        // Progress 0 removes the entry, and the completion count goes up by one from completedOf.
        // For example, 2 becomes 3, and a mission with no entry becomes 1.
        return new RaceData(race, points, ranks, put(missionProgress, mission, 0),
                put(missionsCompleted, mission, completedOf(mission) + 1), missionQueue, dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    public RaceData craftedTome() {
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted, missionQueue,
                dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted + 1, abilityReadyAt, cosmeticos);
    }

    /**
     * Stores the given game time exactly as passed, with no check against the current value.
     */
    public RaceData withAbilityReadyAt(long gameTime) {
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted, missionQueue,
                dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, gameTime, cosmeticos);
    }

    public RaceData grantPoints(int amount) {
        // Goes through withPoints, so the total cannot drop below zero. With 30 points,
        // grantPoints(-50) computes -20 and stores 0.
        return withPoints(points + amount);
    }

    public RaceData withRank(ResourceLocation node, int rank) {
        // A rank of 0 or less removes the node, so rankOf then returns 0.
        return new RaceData(race, points, put(ranks, node, rank), missionProgress, missionsCompleted,
                missionQueue, dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    /** Borra los ranks pero no los puntos. */
    public RaceData withoutRanks() {
        return new RaceData(race, points, Map.of(), missionProgress, missionsCompleted,
                missionQueue, dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    /** Copia inmutable sin una clave (o con ella, si el valor es positivo). */
    private static Map<ResourceLocation, Integer> put(
            Map<ResourceLocation, Integer> source, ResourceLocation key, int value) {
        // Works on a mutable copy, so the source map is never changed.
        Map<ResourceLocation, Integer> copy = new HashMap<>(source);
        // Keeping only positive values means "absent" and "zero" are the same state, so the maps
        // never fill up with zero entries.
        if (value <= 0) {
            copy.remove(key);
        } else {
            copy.put(key, value);
        }
        // Map.copyOf returns an unmodifiable map and throws if the key is null while a positive
        // value is being stored.
        return Map.copyOf(copy);
    }

    public RaceData withMissionQueue(List<ResourceLocation> queue) {
        // List.copyOf stores an unmodifiable snapshot, so later changes to the caller's list do
        // not leak in. A null element makes it throw.
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted,
                List.copyOf(queue), dailyQueue, dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    public RaceData withDailyQueue(List<ResourceLocation> queue) {
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted,
                missionQueue, List.copyOf(queue), dailyDone, rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    public RaceData withDailyDone(int done) {
        // Clamped at zero, like the other counters.
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted,
                missionQueue, dailyQueue, Math.max(0, done), rerolls, dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    public RaceData withRerolls(int used) {
        // The count of rerolls used, clamped at zero.
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted,
                missionQueue, dailyQueue, dailyDone, Math.max(0, used), dayStamp, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    /** Nuevo dia: las diarias hechas y los rerolls vuelven a cero. */
    public RaceData withNewDay(long day) {
        // Only the daily counters reset and the day is stamped. Both queues are kept, so replacing
        // the daily queue is a separate call.
        return new RaceData(race, points, ranks, missionProgress, missionsCompleted,
                missionQueue, dailyQueue, 0, 0, day, tomesCrafted, abilityReadyAt, cosmeticos);
    }

    public int rankOf(ResourceLocation node) {
        // Unranked nodes read as 0, which matches put never storing zeros.
        return ranks.getOrDefault(node, 0);
    }

    public int progressOf(ResourceLocation mission) {
        return missionProgress.getOrDefault(mission, 0);
    }

    public int completedOf(ResourceLocation mission) {
        return missionsCompleted.getOrDefault(mission, 0);
    }

    public boolean hasRace() {
        return race.isPresent();
    }
}
