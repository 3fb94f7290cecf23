package ralvavik.paorazas.event;

import java.util.UUID;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingBreatheEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ralvavik.paorazas.race.ModAttributes;

/**
 * Aplica los atributos propios del mod que Minecraft no usa por si mismo. Cada rama solo actua si el
 * valor efectivo difiere del base, asi que sin modificadores no hay ningun efecto.
 */
@Mod.EventBusSubscriber(modid = "paorazas")
public final class AtributosEvents {

    /**
     * Fixed id, so each tick finds and replaces the modifier added earlier instead of stacking a
     * new one.
     */
    private static final UUID AGACHADO = UUID.fromString("8d2f6a51-3c7e-4b19-9a6d-1f0e2c3b4a10");
    /** Valores base de Minecraft de los atributos que escalamos (se aplica la diferencia sobre ellos). */
    private static final double SIGILO_BASE = 0.3;
    private static final double SALTO_BASE = 0.42;
    private static final double CAIDA_BASE = 3.0;
    private static final double BAJO_AGUA_BASE = 0.2;

    private AtributosEvents() {}

    /** MINING_EFFICIENCY (aditivo) + BLOCK_BREAK_SPEED (multiplicador global) / SUBMERGED_MINING_SPEED. */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player jugador = event.getEntity();
        // Starts from the speed other listeners may already have changed, so their changes are
        // kept.
        float velocidad = event.getNewSpeed();

        double eficiencia = ModAttributes.valor(jugador, ModAttributes.MINING_EFFICIENCY);
        // Solo suma si la herramienta en mano es la adecuada para el bloque.
        if (eficiencia != 0.0 && jugador.m_21205_().m_41691_(event.getState()) > 1.0f) {
            // Clamped so a negative efficiency cannot give negative speed: 8 + (-10) gives 0.
            velocidad = (float) Math.max(0.0, velocidad + eficiencia);
        }

        // Applied after the additive bonus, so it scales that bonus too: (6 + 2) * 1.5 = 12.
        double rotura = ModAttributes.valor(jugador, ModAttributes.BLOCK_BREAK_SPEED);
        if (rotura != 1.0) {
            velocidad *= (float) rotura;
        }
        if (jugador.m_204029_(FluidTags.f_13131_) && !EnchantmentHelper.m_44934_(jugador)) {
            double sumergido = ModAttributes.valor(jugador, ModAttributes.SUBMERGED_MINING_SPEED);
            if (sumergido != BAJO_AGUA_BASE) {
                // Rescales by the ratio to the 0.2 base: 0.2 leaves speed unchanged, 0.6 triples
                // it, 1.0 multiplies by 5.
                velocidad *= (float) (sumergido / BAJO_AGUA_BASE);
            }
        }
        event.setNewSpeed(velocidad);
    }

    /** JUMP_STRENGTH: ajusta solo la diferencia sobre el salto base (no anula el de otros efectos). */
    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntity() instanceof Player jugador)) {
            return;
        }
        double salto = ModAttributes.valor(jugador, ModAttributes.JUMP_STRENGTH);
        if (salto != SALTO_BASE) {
            Vec3 movimiento = jugador.m_20184_();
            // Only the difference over 0.42 is added to vertical velocity: 0.6 adds 0.18. The
            // clamp keeps a weak jump from pushing downward.
            jugador.m_20334_(movimiento.f_82479_,
                    Math.max(0.0, movimiento.f_82480_ + salto - SALTO_BASE),
                    movimiento.f_82481_);
        }
    }

    /** SAFE_FALL_DISTANCE (resta a la distancia lo que exceda del base) + FALL_DAMAGE_MULTIPLIER (del dano). */
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player jugador)) {
            return;
        }
        double seguro = ModAttributes.valor(jugador, ModAttributes.SAFE_FALL_DISTANCE);
        if (seguro != CAIDA_BASE) {
            // A larger safe distance shortens the fall and a smaller one lengthens it: 5 removes 2
            // blocks, 1 adds 2.
            event.setDistance((float) Math.max(0.0, event.getDistance() - (seguro - CAIDA_BASE)));
        }
        double multiplicador = ModAttributes.valor(jugador, ModAttributes.FALL_DAMAGE_MULTIPLIER);
        if (multiplicador != 1.0) {
            // Multiplies the current multiplier, so it composes with other listeners' changes.
            event.setDamageMultiplier((float) (event.getDamageMultiplier() * multiplicador));
        }
    }

    /** OXYGEN_BONUS: probabilidad de no consumir aire bajo el agua. */
    @SubscribeEvent
    public static void onBreathe(LivingBreatheEvent event) {
        if (event.canBreathe() || !(event.getEntity() instanceof Player jugador)) {
            return;
        }
        // The cast truncates, so 2.9 acts as 2 and any value below 1 never saves air.
        int bonus = (int) ModAttributes.valor(jugador, ModAttributes.OXYGEN_BONUS);
        if (bonus > 0 && jugador.m_217043_().m_188503_(bonus + 1) > 0) {
            // Conserva el aire este tick.
            event.setConsumeAirAmount(0);
        }
    }

    /** Cada tick: modificador de SNEAKING_SPEED y reduccion de BURNING_TIME. */
    public static void tick(Player player) {
        agachado(player);
        fuego(player);
    }

    /** SNEAKING_SPEED: ancla un AttributeModifier propio mientras se agacha con valor no base. */
    private static void agachado(Player jugador) {
        AttributeInstance movimiento = jugador.m_21051_(Attributes.f_22279_);
        if (movimiento == null) {
            return;
        }
        double sigilo = ModAttributes.valor(jugador, ModAttributes.SNEAKING_SPEED);
        AttributeModifier actual = movimiento.m_22111_(AGACHADO);
        // The tolerance keeps floating-point noise near 0.3 from adding a no-op modifier every
        // tick.
        if (jugador.m_6047_() && Math.abs(sigilo - SIGILO_BASE) > 1.0E-4) {
            // Multiplicador "total" sobre la velocidad de movimiento.
            // Solo se reemplaza si cambia el valor, no en cada tick.
            double extra = (sigilo / SIGILO_BASE) - 1.0;
            if (actual == null || actual.m_22218_() != extra) {
                movimiento.m_22120_(AGACHADO);
                movimiento.m_22118_(new AttributeModifier(AGACHADO, "paorazas_agachado", extra,
                        AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        } else if (actual != null) {
            movimiento.m_22120_(AGACHADO);
        }
    }

    /** BURNING_TIME (f entre 0 y 1): resta ticks extra de fuego cada tick, asi la duracion queda en ~f veces la base. */
    private static void fuego(Player jugador) {
        int restante = jugador.m_20094_();
        if (restante <= 0) {
            return;
        }
        double duracion = ModAttributes.valor(jugador, ModAttributes.BURNING_TIME);
        // Values of 1 or more never lengthen burning here, and 0 is skipped to avoid dividing by
        // zero.
        if (duracion >= 1.0 || duracion <= 0.0) {
            return; // Solo reduce con 0 < f < 1.
        }
        // Extra esperado sobre lo base = 1/f - 1; truncar + tirar el fraccional lo redondea en media.
        double extra = (1.0 / duracion) - 1.0;
        int entero = (int) extra;
        if (jugador.m_217043_().m_188500_() < (extra - entero)) {
            entero++;
        }
        if (entero > 0) {
            // Clamped so the remaining fire time never goes below zero.
            jugador.m_7311_(Math.max(0, restante - entero));
        }
    }
}
