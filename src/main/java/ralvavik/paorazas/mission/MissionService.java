package ralvavik.paorazas.mission;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.item.ModItems;
import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.race.RaceData;
import ralvavik.paorazas.race.RaceService;
import ralvavik.paorazas.util.Texts;

/**
 * Colas de misiones del jugador (de raza y diarias): reposición, progreso,
 * recompensas y re-tiros.
 */
public final class MissionService {

    /** Misiones visibles a la vez (sólo se puede completar la 1ª). */
    public static final int VISIBLE = 3;

    /** Mínimo de entradas en cada cola, para tener margen para revelar la siguiente. */
    private static final int QUEUE_MIN = 6;

    /**
     * One shared generator serves both the batch shuffles and the single draws in sortear.
     */
    private static final Random RANDOM = new Random();

    /** Fecha actual (epoch day), para detectar el cambio de día. */
    private static long today = LocalDate.now().toEpochDay();

    private MissionService() {}

    /** Actualiza la fecha actual usada para detectar el cambio de día. */
    public static void refreshDay() {
        // today only moves when this is called; rollDay compares each player's stamp against it,
        // so a new day is not seen before then.
        today = LocalDate.now().toEpochDay();
    }

    /** Pool de misiones de raza de la raza del jugador. */
    public static List<ResourceLocation> poolOf(ServerPlayer player) {
        return MissionManager.forRace(RaceService.data(player).race().orElse(null));
    }

    /** Pool de diarias de la raza del jugador (vacío sin raza). */
    private static List<ResourceLocation> dailyPool(ServerPlayer player) {
        return RaceService.data(player).hasRace() ? MissionManager.daily() : List.of();
    }

    /**
     * Repone ambas colas hasta su mínimo y resincroniza si algo cambió. Nunca avanza
     * progreso, sólo completa y sortea lo que falta.
     */
    public static void ensureQueue(ServerPlayer player) {
        // Applies the day change first, so the data read next already carries the new day.
        rollDay(player);
        RaceData data = RaceService.data(player);
        var raza = rebuild(data.missionQueue(), poolOf(player));
        var diarias = rebuild(data.dailyQueue(), dailyPool(player));
        // Nothing changed, so no write and no sync.
        if (raza == null && diarias == null) return;
        if (raza != null) data = data.withMissionQueue(raza);
        if (diarias != null) data = data.withDailyQueue(diarias);
        RaceService.set(player, data);
        ModNetwork.syncPlayer(player);
    }

    /**
     * Repone una cola desde su pool. Devuelve la nueva, o null si no cambia. Filtra lo que
     * ya no está en el pool; un pool vacío vacía la cola en vez de inventar.
     */
    @Nullable
    private static List<ResourceLocation> rebuild(List<ResourceLocation> cola, List<ResourceLocation> pool) {
        // An empty pool returns null when the queue is already empty, so there is no pointless
        // write.
        if (pool.isEmpty()) return cola.isEmpty() ? null : List.of();
        List<ResourceLocation> queue = new ArrayList<>(cola);
        // Drops ids the pool no longer offers, so stale entries never stay in front.
        queue.removeIf(id -> !pool.contains(id));
        // Adds whole batches, so the queue can pass QUEUE_MIN. For example, 5 entries and a pool
        // of 4 give 9. The pool is not empty here, so the loop ends.
        while (queue.size() < QUEUE_MIN) {
            List<ResourceLocation> lote = new ArrayList<>(pool);
            Collections.shuffle(lote, RANDOM);
            // El lote nuevo entra ENTERO: si su primera coincide con lo que ya está al final
            // se intercambia con otra para no repetir.
            avoidRepeat(queue, lote);
            queue.addAll(lote);
        }
        return queue.equals(cola) ? null : queue;
    }

    /**
     * Ordena un lote recién barajado para que no empiece con ninguna de las <b>dos</b>
     * últimas entradas de la cola actual. Si no puede (lote de un elemento), deja lo que
     * el sorteo dio.
     */
    private static void avoidRepeat(List<ResourceLocation> queue, List<ResourceLocation> lote) {
        // An empty queue has nothing to avoid, and a single-item batch cannot be reordered.
        if (queue.isEmpty() || lote.size() < 2) return;
        // Las últimas dos entradas de la cola.
        List<ResourceLocation> ultimas = queue.subList(Math.max(0, queue.size() - 2), queue.size());
        // Only the first position is checked. If every item of the batch is among the last two,
        // the shuffled order stays.
        for (int i = 0; i < lote.size(); i++) {
            if (!ultimas.contains(lote.get(i))) {
                Collections.swap(lote, 0, i);
                break;
            }
        }
    }

    /** Cambio de día: aplica el día nuevo a los datos del jugador y resincroniza. */
    public static void rollDay(ServerPlayer player) {
        RaceData data = RaceService.data(player);
        // Runs at most once per player per day.
        if (data.dayStamp() == today) return;
        data = data.withNewDay(today);
        RaceService.set(player, data);
        ModNetwork.syncPlayer(player);
    }

    @Nullable
    public static ResourceLocation activeMissionId(ServerPlayer player) {
        List<ResourceLocation> queue = RaceService.data(player).missionQueue();
        if (queue.isEmpty()) {
            // Repone con la raza ya asignada.
            if (poolOf(player).isEmpty()) return null;
            ensureQueue(player);
            queue = RaceService.data(player).missionQueue();
        }
        return queue.isEmpty() ? null : queue.get(0);
    }

    /** Diaria activa, o null si no hay o ya se cumplió el tope del día. */
    @Nullable
    public static ResourceLocation activeDailyId(ServerPlayer player) {
        RaceData data = RaceService.data(player);
        // Once the quota is reached, no daily is offered even if the queue still holds entries.
        if (data.dailyDone() >= PaoConfig.INSTANCE.dailyQuota.get()) return null;
        List<ResourceLocation> queue = data.dailyQueue();
        if (queue.isEmpty()) {
            // Sin raza (o catálogo de diarias vacío) no hay nada que ofrecer.
            if (dailyPool(player).isEmpty()) return null;
            ensureQueue(player);
            queue = RaceService.data(player).dailyQueue();
        }
        return queue.isEmpty() ? null : queue.get(0);
    }

    /** Target efectivo de una misión según las veces que ya se completó. */
    public static int target(RaceData data, ResourceLocation missionId, Mission mission) {
        return mission.targetFor(data.completedOf(missionId));
    }

    /**
     * Registra progreso hacia la misión de raza activa y la diaria activa, si son del
     * tipo dado y pasan el filtro.
     */
    public static void progress(ServerPlayer player, Mission.Type type, int amount,
                                Predicate<Mission> filter) {
        if (amount <= 0) return;
        ResourceLocation activa = activeMissionId(player);
        Mission mission = MissionManager.get(activa);
        // Completing here can change the stored data, and activeDailyId below reads it fresh.
        if (mission != null && mission.type() == type && filter.test(mission)) addProgress(player, activa, amount);
        // La diaria suma aparte, salvo que sea la misma misión que la de raza.
        ResourceLocation diaria = activeDailyId(player);
        // When the same id is active in both queues, the amount counts only once.
        if (diaria != null && !diaria.equals(activa)) {
            Mission d = MissionManager.get(diaria);
            if (d != null && d.type() == type && filter.test(d)) addProgress(player, diaria, amount);
        }
    }

    /**
     * Suma progreso a una misión por id; al alcanzar el target la completa como diaria
     * o de raza según corresponda.
     */
    public static void addProgress(ServerPlayer player, ResourceLocation missionId, int amount) {
        Mission mission = MissionManager.get(missionId);
        if (mission == null || amount <= 0) return;
        RaceData data = RaceService.data(player);
        // The target scales with how many times this mission was already completed.
        int target = target(data, missionId, mission);
        int next = data.progressOf(missionId) + amount;
        if (next < target) {
            RaceService.set(player, data.withMissionProgress(missionId, next));
            // The message appears only when the total lands on a multiple of 10. Going 8 to 12
            // shows nothing, while 5 to 10 shows it.
            if (next % 10 == 0) player.m_5661_(Component.m_237110_(
                    "message.paorazas.mission_progress", Texts.missionName(missionId, mission), next, target).m_130940_(ChatFormatting.GRAY), true);
            ModNetwork.marcarSyncPendiente(player);
            return;
        }
        Component nombre = Texts.missionName(missionId, mission);
        // The path is chosen by the mission's daily flag, not by which queue it came from.
        if (mission.daily()) completeDaily(player, data, missionId, nombre);
        else completeRace(player, data, missionId, nombre);
    }

    /**
     * Completa la misión de raza: la saca de la cola, otorga la prueba, la anuncia y
     * muestra la siguiente.
     */
    private static void completeRace(ServerPlayer player, RaceData data, ResourceLocation missionId, Component nombre) {
        List<ResourceLocation> queue = new ArrayList<>(data.missionQueue());
        // Only a completed head is removed. If the mission is elsewhere, the queue keeps its
        // order.
        if (!queue.isEmpty() && queue.get(0).equals(missionId)) queue.remove(0);
        data = data.completeMission(missionId).withMissionQueue(queue);
        // Must be stored before ensureQueue and activeMissionId, which re-read the player's data
        // and would otherwise start from the old queue.
        RaceService.set(player, data);

        givePrueba(player);

        announce(player, nombre);
        // Revela la siguiente ya sorteada (reponiendo la cola al mínimo) y la muestra.
        ensureQueue(player);
        ResourceLocation next = activeMissionId(player);
        Mission nextMission = MissionManager.get(next);
        if (nextMission != null) player.m_5661_(Component.m_237110_("message.paorazas.mission_next", Texts.missionName(next, nextMission),
                target(RaceService.data(player), next, nextMission)).m_130940_(ChatFormatting.DARK_GRAY), false);
        ModNetwork.syncPlayer(player);
    }

    /**
     * Completa una diaria: suma al marcador y da XP; al cumplirse el quota del día da
     * la prueba en su lugar.
     */
    private static void completeDaily(ServerPlayer player, RaceData data, ResourceLocation missionId, Component nombre) {
        List<ResourceLocation> queue = new ArrayList<>(data.dailyQueue());
        if (!queue.isEmpty() && queue.get(0).equals(missionId)) queue.remove(0);
        int done = data.dailyDone() + 1;
        int quota = PaoConfig.INSTANCE.dailyQuota.get();
        data = data.completeMission(missionId).withDailyQueue(queue).withDailyDone(done);
        RaceService.set(player, data);

        // With a quota of 3, the first and second completions give XP and the third gives the
        // prueba. After that activeDailyId returns null.
        if (done >= quota) {
            // Cumplió el quota del día: prueba.
            givePrueba(player);
            player.m_5661_(Component.m_237110_("message.paorazas.daily_streak", quota).m_130940_(ChatFormatting.GOLD), false);
        } else {
            int xp = PaoConfig.INSTANCE.dailyXp.get();
            if (xp > 0) player.m_6756_(xp);
            player.m_5661_(Component.m_237110_("message.paorazas.daily_complete", nombre, done, quota).m_130940_(ChatFormatting.AQUA), false);
        }
        // Same sound as a race completion but at a higher pitch.
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.7f, 1.2f);
        // Repone la cola de diarias al cumplir la misión.
        ensureQueue(player);
        ModNetwork.syncPlayer(player);
    }

    /**
     * Otorga la prueba: la guarda en el inventario y, si no cabe, la suelta junto al
     * jugador.
     */
    private static void givePrueba(ServerPlayer player) {
        ItemStack prueba = new ItemStack(ModItems.PRUEBA.get());
        if (!player.m_150109_().m_36054_(prueba)) player.m_36176_(prueba, false);
    }

    private static void announce(ServerPlayer player, Component nombre) {
        player.m_5661_(Component.m_237110_("message.paorazas.mission_complete", nombre).m_130940_(ChatFormatting.GREEN), false);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.7f, 1.0f);
    }

    /**
     * Re-tira la primera misión de la cola, gastando un reroll (o gratis). Devuelve si hubo
     * re-tiro. El progreso de la liberada se pierde y la nueva entra al final de la cola.
     */
    public static boolean reroll(ServerPlayer player, boolean daily, boolean free) {
        // Applies any day change before the reroll counter is compared.
        rollDay(player);
        RaceData data = RaceService.data(player);
        int limit = PaoConfig.INSTANCE.dailyRerolls.get();
        // Free rerolls skip the limit and are not counted.
        if (!free && data.rerolls() >= limit) {
            player.m_5661_(Component.m_237110_("message.paorazas.reroll_empty", limit)
                    .m_130940_(ChatFormatting.RED), true);
            return false;
        }
        List<ResourceLocation> queue = new ArrayList<>(daily ? data.dailyQueue() : data.missionQueue());
        if (queue.isEmpty()) return false;
        ResourceLocation released = queue.remove(0);
        // El sustituto evita las dos primeras que quedan en la cola.
        List<ResourceLocation> pool = daily ? dailyPool(player) : poolOf(player);
        // Nothing has been stored yet, so returning here leaves the queue and the counter
        // untouched.
        if (pool.isEmpty()) return false; // nada con qué sustituirla
        // With [A,B,C,D], A is released, B and C are avoided, and the draw goes to the end. A
        // itself is not excluded and can come back.
        queue.add(sortear(pool, queue.subList(0, Math.min(2, queue.size()))));
        // The released mission's progress resets to zero.
        data = data.withMissionProgress(released, 0);
        data = daily ? data.withDailyQueue(queue) : data.withMissionQueue(queue);
        if (!free) data = data.withRerolls(data.rerolls() + 1);
        RaceService.set(player, data);
        // Clamped so free rerolls past the limit show 0 left.
        player.m_5661_(Component.m_237110_("message.paorazas.reroll_done", Math.max(0, limit - data.rerolls()))
                .m_130940_(ChatFormatting.YELLOW), true);
        ModNetwork.syncPlayer(player);
        return true;
    }

    /** Una misión al azar del pool, evitando las excluidas si quedan otras. */
    private static ResourceLocation sortear(List<ResourceLocation> pool, List<ResourceLocation> excluir) {
        List<ResourceLocation> libres = new ArrayList<>(pool);
        libres.removeAll(excluir);
        // If every pool entry is excluded, it draws from the whole pool. The caller ensures the
        // pool is not empty.
        List<ResourceLocation> fuente = libres.isEmpty() ? pool : libres;
        return fuente.get(RANDOM.nextInt(fuente.size()));
    }
}
