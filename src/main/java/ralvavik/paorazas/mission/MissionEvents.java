package ralvavik.paorazas.mission;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ralvavik.paorazas.config.PaoConfig;

/**
 * Engancha las acciones del juego a las misiones · minado, kills, crafteo,
 * pesca, viaje, etc.
 *
 * <p>Cada handler junta los stacks/contadores y manda el progreso a
 * {@link MissionService#progress} con un filtro {@link Mission#matchesBlock}
 * / {@code matchesEntity} / {@code matchesItem} según el tipo · así una
 * misión de minar zafiro NO se cuelga con la tierra, y una de "comé 3 manzanas"
 * no se cuelga con cualquier comida.</p>
 */
@Mod.EventBusSubscriber(modid = "paorazas")
public final class MissionEvents {

    /**
     * Último sitio conocido de cada jugador + un acumulador de metros · el
     * pase TICK mide desde acá. {@code double[]} = [lastX, lastY, lastZ,
     * resto fraccional de metros].
     */
    private static final Map<UUID, double[]> RASTRO = new ConcurrentHashMap<>();

    private MissionEvents() {}

    /** Avanza objetivos del jugador · respeta el switch de config. */
    private static void progressAll(Player player, Mission.Type type, int amount,
                                    Predicate<Mission> matches) {
        // Zero or negative amounts, non-server players and a disabled config switch all add
        // nothing.
        if (amount <= 0) return;
        if (!(player instanceof ServerPlayer sp)) return;
        if (!PaoConfig.INSTANCE.missionsEnabled.get()) return;
        MissionService.progress(sp, type, amount, matches);
    }

    // ── MINE · se cuenta una VEZ por bloque roto ─────────────────────────
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Running at LOWEST and checking cancellation means a break cancelled by another handler
        // does not count.
        if (event.isCanceled()) return;
        Player player = event.getPlayer();
        progressAll(player, Mission.Type.MINE, 1, m -> m.matchesBlock(event.getState()));
    }

    // ── KILL ────────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onKilled(LivingDeathEvent event) {
        // Only kills whose source m_7639_ is a Player count.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        progressAll(player, Mission.Type.KILL, 1, m -> m.matchesEntity(event.getEntity()));
    }

    // ── CRAFT ───────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onCrafted(PlayerEvent.ItemCraftedEvent event) {
        ItemStack crafted = event.getCrafting();
        // Progress equals the crafted stack count, so one craft of 4 items adds 4.
        progressAll(event.getEntity(), Mission.Type.CRAFT, crafted.m_41613_(),
                m -> m.matchesItem(crafted));
    }

    // ── SMELT ───────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onSmelted(PlayerEvent.ItemSmeltedEvent event) {
        ItemStack smelted = event.getSmelting();
        progressAll(event.getEntity(), Mission.Type.SMELT, smelted.m_41613_(),
                m -> m.matchesItem(smelted));
    }

    // ── FISH ────────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onFished(ItemFishedEvent event) {
        // All dropped items are summed, with at least 1. Untargeted missions are accepted
        // explicitly because anyMatch over an empty drop list would be false.
        int caught = event.getDrops().stream().mapToInt(ItemStack::m_41613_).sum();
        progressAll(event.getEntity(), Mission.Type.FISH, Math.max(1, caught),
                m -> m.items().isEmpty() && m.itemTag().isEmpty()
                        || event.getDrops().stream().anyMatch(m::matchesItem));
    }

    // ── EAT ─────────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onAteItem(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player)) return;
        ItemStack eaten = event.getItem();
        if (!eaten.m_41614_()) return;          // solo se avanza comiendo comida de verdad
        progressAll(player, Mission.Type.EAT, 1, m -> m.matchesItem(eaten));
    }

    // ── BREED ───────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onBred(BabyEntitySpawnEvent event) {
        Player player = event.getCausedByPlayer();
        if (player == null) return;
        // Only the first parent is checked against the mission's entities.
        progressAll(player, Mission.Type.BREED, 1,
                m -> m.matchesEntity(event.getParentA()));
    }

    // ── TRADE ───────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onTraded(TradeWithVillagerEvent event) {
        progressAll(event.getEntity(), Mission.Type.TRADE, 1, m -> true);
    }

    // ── DAMAGE (absorber daño) ──────────────────────────────────────────
    @SubscribeEvent
    public static void onDamaged(LivingDamageEvent event) {
        // Damage is rounded, with a minimum of 1. A 0.3 hit counts as 1 and a 2.6 hit counts as 3.
        if (!(event.getEntity() instanceof Player player)) return;
        // Se cuentan los puntos de daño efectivos (lo que de verdad te pegó).
        progressAll(player, Mission.Type.DAMAGE,
                Math.max(1, Math.round(event.getAmount())), m -> true);
    }

    // ── TICK · viajar y nadar + despertar diarias ───────────────────────
    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase counts, so each tick is measured once, and only on the server.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;

        // Las diarias se revisan cada 200 ticks (10 s).
        if (player.f_19797_ % 200 == 0) {
            MissionService.refreshDay();
            MissionService.rollDay(player);
        }

        // Medir la distancia que se viajó por tick · solo si no vuelas, no
        // estás en vehículo, y el salto fue real (no fue un TP): más de 12
        // bloques en un tick no cuenta.
        double[] rastro = RASTRO.computeIfAbsent(player.m_20148_(),
                k -> new double[]{player.m_20185_(), player.m_20186_(), player.m_20189_(), 0});
        // A new entry starts at the current position, so its first delta is 0 and gets skipped.
        double dx = player.m_20185_() - rastro[0];
        double dy = player.m_20186_() - rastro[1];
        double dz = player.m_20189_() - rastro[2];
        // The stored position is updated before the flying, vehicle and jump checks. Without this,
        // the first valid tick afterwards would count the whole gap.
        rastro[0] = player.m_20185_();
        rastro[1] = player.m_20186_();
        rastro[2] = player.m_20189_();
        if (player.m_150110_().f_35935_ || player.m_20159_()) return;
        double movido = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Moves of 0.001 or less are ignored as jitter. Jumps over 12 blocks are dropped entirely
        // rather than capped.
        if (movido <= 0.001 || movido > 12.0) return;

        // Acumular, que la misión cuenta bloques ENTEROS · lo flotante se queda
        // arrastrando para redondear bien a la larga (y para 0.1 b/tick medir).
        double andado = rastro[3] + movido;
        // Example: a stored rest of 0.7 plus a 0.5 move gives 1 block, leaving 0.2. Walking 0.1
        // per tick adds one block every 10 ticks.
        int bloques = (int) andado;
        rastro[3] = andado - bloques;
        if (bloques <= 0) return;
        progressAll(player, Mission.Type.TRAVEL, bloques, m -> true);
        // Swimming counts the same blocks toward SWIM, on top of TRAVEL.
        if (player.m_20069_()) {
            progressAll(player, Mission.Type.SWIM, bloques, m -> true);
        }
    }

    /** Se va el jugador · se libera su memoria de posición. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // After rejoining, tracking starts again from the spawn position with no stored rest.
        RASTRO.remove(event.getEntity().m_20148_());
    }
}
