package ralvavik.paorazas.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ralvavik.paorazas.race.ModEffects;
import ralvavik.paorazas.race.RaceService;
import ralvavik.paorazas.race.RaceTraits;

/**
 * Aplica los rasgos efectivos del jugador ({@link RaceService#effectiveTraits}): los de cada
 * segundo en el servidor y los que responden a un evento (daño, efectos, comida).
 */
@Mod.EventBusSubscriber(modid = "paorazas")
public final class RasgosEvents {

    /** Duración de los efectos que se renuevan cada segundo: no se cortan mientras dure la condición. */
    private static final int DURACION = 40;
    /** La visión nocturna parpadea por debajo de 200 ticks. */
    private static final int DURACION_VISION = 220;
    /** Duración del sangrado y del wither de la represalia. */
    private static final int GOLPE_TICKS = 100;
    private static final EquipmentSlot[] ARMADURA = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /** Evita que dos represalias se devuelvan una a otra sin fin. */
    private static boolean devolviendo;

    private RasgosEvents() {}

    /** Rasgos de cada segundo. */
    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer jugador)
                || jugador.f_19797_ % 20 != 0) {
            return;
        }
        RaceTraits t = RaceService.effectiveTraits(jugador);

        t.nightVisionBelowY().ifPresent(y -> {
            if (jugador.m_20186_() < y) efecto(jugador, MobEffects.f_19611_, 0, DURACION_VISION);
        });
        if (jugador.m_20069_()) {
            if (t.waterDamagePerSecond() > 0) {
                jugador.m_6469_(jugador.m_269291_().m_269425_(), t.waterDamagePerSecond());
            }
            if (t.conduitInWater()) efecto(jugador, MobEffects.f_19592_, 0, DURACION);
            if (t.waterBreathing()) efecto(jugador, MobEffects.f_19608_, 0, DURACION);
        }
        // Fuerza mientras la vida esté por debajo de esa fracción de la máxima.
        t.strengthBelowHealthPct().ifPresent(fraccion -> {
            if (jugador.m_21223_() < jugador.m_21233_() * fraccion) {
                efecto(jugador, MobEffects.f_19600_, t.strengthAmplifier(), DURACION);
            }
        });
        // La regeneración cura según su propia duración: solo se repone cuando se acaba.
        t.regenerationAmplifier().ifPresent(nivel -> {
            if (!jugador.m_21023_(MobEffects.f_19605_)) efecto(jugador, MobEffects.f_19605_, nivel, 3 * DURACION);
        });
        t.permanentResistance().ifPresent(nivel -> efecto(jugador, MobEffects.f_19606_, nivel, DURACION));
        if (t.extraExhaustionPerSecond() > 0) {
            jugador.m_36399_(t.extraExhaustionPerSecond());
        }
        t.slowAboveArmor().ifPresent(tope -> {
            if (jugador.m_21230_() > tope) efecto(jugador, MobEffects.f_19597_, 0, DURACION);
        });
        // Arde de día a cielo abierto.
        if (t.sunBurn() && jugador.m_9236_().m_46461_() && jugador.m_9236_().m_45527_(jugador.m_20183_())) {
            jugador.m_20254_(8);
        }
        // Armadura prohibida puesta: arde con ella o se la quita al inventario.
        for (EquipmentSlot ranura : t.forbiddenArmor().isEmpty() ? new EquipmentSlot[0] : ARMADURA) {
            ItemStack pieza = jugador.m_6844_(ranura);
            if (pieza.m_41619_() || !t.forbiddenArmor().contains(pieza.m_41720_())) continue;
            if (t.forbiddenArmorBurns()) {
                jugador.m_20254_(2);
            } else {
                jugador.m_8061_(ranura, ItemStack.f_41583_);
                if (!jugador.m_150109_().m_36054_(pieza)) jugador.m_36176_(pieza, false);
            }
        }
    }

    private static void efecto(ServerPlayer jugador, MobEffect efecto, int nivel, int ticks) {
        jugador.m_7292_(new MobEffectInstance(efecto, ticks, nivel, true, false, true));
    }

    /** fire_immune: el daño de fuego no llega. */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player jugador && event.getSource().m_269533_(DamageTypeTags.f_268745_)
                && RaceService.effectiveTraits(jugador).fireImmune()) {
            event.setCanceled(true);
        }
    }

    /** bleed_chance en los golpes del jugador; retaliate_chance contra quien le pega. */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity herido = event.getEntity();
        if (herido.m_9236_().m_5776_() || !(event.getSource().m_7639_() instanceof LivingEntity atacante)
                || atacante == herido) {
            return;
        }
        if (atacante instanceof Player jugador) {
            float sangrado = RaceService.effectiveTraits(jugador).bleedChance();
            if (sangrado > 0 && jugador.m_217043_().m_188501_() < sangrado) {
                herido.m_7292_(new MobEffectInstance(ModEffects.SANGRADO.get(), GOLPE_TICKS, 0, false, true, true));
            }
        }
        if (herido instanceof Player jugador && !devolviendo) {
            RaceTraits t = RaceService.effectiveTraits(jugador);
            if (t.retaliateChance() > 0 && jugador.m_217043_().m_188501_() < t.retaliateChance()) {
                devolviendo = true;
                try {
                    atacante.m_6469_(jugador.m_269291_().m_269075_(jugador), event.getAmount());
                } finally {
                    devolviendo = false;
                }
                if (t.retaliateWither()) {
                    atacante.m_7292_(new MobEffectInstance(MobEffects.f_19615_, GOLPE_TICKS, 0, false, true, true));
                }
            }
        }
    }

    /** poison_immune: el veneno no se aplica. */
    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (event.getEntity() instanceof Player jugador && event.getEffectInstance().m_19544_() == MobEffects.f_19614_
                && RaceService.effectiveTraits(jugador).poisonImmune()) {
            event.setResult(Event.Result.DENY);
        }
    }

    /** forbidden_food / forbidden_food_tag: no empieza a comerla. */
    @SubscribeEvent
    public static void onStartEating(LivingEntityUseItemEvent.Start event) {
        ItemStack comida = event.getItem();
        if (!(event.getEntity() instanceof Player jugador) || !comida.m_41614_()) return;
        RaceTraits t = RaceService.effectiveTraits(jugador);
        if (t.forbiddenFood().contains(comida.m_41720_())
                || t.forbiddenFoodTag().map(comida::m_204117_).orElse(false)) {
            event.setCanceled(true);
        }
    }
}
