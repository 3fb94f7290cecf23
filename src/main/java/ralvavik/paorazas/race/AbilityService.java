package ralvavik.paorazas.race;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;

import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.util.Texts;

/** Ejecuta las habilidades de raza. */
public final class AbilityService {
    /** Duracion de la runa, en ticks (~3 s). */
    private static final int RUNA_TICKS = 60;

    /**
     * Static helpers only, so there are no instances.
     */
    private AbilityService() {}

    /** Ticks para poder usar la habilidad otra vez (0 = lista). */
    public static long remainingTicks(ServerPlayer player) {
        // abilityReadyAt is an absolute game time. A time already past clamps to 0, meaning ready.
        return Math.max(0, RaceService.data(player).abilityReadyAt() - player.m_9236_().m_46467_());
    }

    /** Activa la habilidad del jugador si su raza tiene y la reserva esta libre. */
    public static void use(ServerPlayer player) {
        // The checks run in this order, and any early return leaves the cooldown untouched.
        if (!PaoConfig.INSTANCE.abilitiesEnabled.get()) {
            player.m_5661_(Component.m_237115_("message.paorazas.abilities_disabled")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        Race race = RaceService.raceOf(player);
        // A player with no race or no ability gets no message at all.
        if (race == null || race.ability().isEmpty()) {
            return;
        }
        RaceAbility ability = race.ability().get();
        if (!RaceService.abilityUnlocked(player)) {
            player.m_5661_(Component.m_237115_("message.paorazas.ability_locked")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        long remaining = remainingTicks(player);
        if (remaining > 0) {
            // Ticks are rounded up to whole seconds, so 21 ticks show 2 s and 20 show 1 s.
            player.m_5661_(Component.m_237110_("message.paorazas.ability_cooldown",
                    (remaining + 19) / 20).m_130940_(ChatFormatting.GRAY), true);
            return;
        }

        // Area mode needs both the ability flag and the area unlock.
        boolean enArea = ability.enArea() && RaceService.abilityAreaUnlocked(player);
        // orElseThrow throws if the stored data has no race.
        Component nombre = Texts.abilityName(RaceService.data(player).race().orElseThrow(), ability);

        // La runa, enviada a los jugadores de alrededor.
        ModNetwork.alRededor(player,
                new ModNetwork.RunaActivada(player.m_19879_(), RUNA_TICKS, race.color()));

        // El usuario recibe los efectos (sin particulas).
        aplicar(player, ability, true);

        // Si la habilidad es en area, los aliados cercanos tambien los reciben.
        List<ServerPlayer> aliados = enArea ? aliadosCerca(player, ability) : List.of();
        // Allies get the effects without the self-only entries, and each one is told who used the
        // ability.
        for (ServerPlayer aliado : aliados) {
            aplicar(aliado, ability, false);
            aliado.m_5661_(Component.m_237110_("message.paorazas.ability_received",
                    player.m_5446_(), nombre).m_130940_(ChatFormatting.AQUA), true);
        }

        // The cooldown is scaled by config and stored as an absolute time. For example, 200 ticks
        // at scale 0.5 make it ready 100 ticks from now.
        long cooldown = Math.round(ability.cooldownTicks() * PaoConfig.INSTANCE.abilityCooldownScale.get());
        RaceService.set(player, RaceService.data(player).withAbilityReadyAt(
                player.m_9236_().m_46467_() + cooldown));

        player.m_5661_((enArea
                ? Component.m_237110_("message.paorazas.ability_used_area", nombre, aliados.size())
                : Component.m_237110_("message.paorazas.ability_used", nombre))
                .m_130940_(ChatFormatting.AQUA), true);
        // Area use plays at full volume, single use at half.
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS,
                enArea ? 1.0f : 0.5f, 1.6f);

        // La particula de la raza alrededor del usuario.
        ability.particle().ifPresent(id -> nube(player, id, Math.max(ability.radius(), 2)));
        // Los efectos de enemigo sobre los hostiles cercanos.
        golpearEnemigos(player, ability);

        // Sent last so the client sees the new ready time.
        ModNetwork.syncPlayer(player);
    }

    /**
     * Una nube de la particula de la raza alrededor del usuario, enviada desde el servidor. Si la
     * clave no existe o no es una particula simple, no hay nube: el resto de la habilidad sigue.
     */
    private static void nube(ServerPlayer player, String id, double radio) {
        // A malformed id gives null here, and then no cloud is spawned.
        ResourceLocation clave = ResourceLocation.m_135820_(id);
        ParticleType<?> tipo = clave == null ? null : BuiltInRegistries.f_257034_.m_7745_(clave);
        if (tipo instanceof ParticleOptions opciones) {
            // The count grows with radius squared, so radius 4 spawns 96. The spread is the radius
            // horizontally and 1 vertically, starting one block above the feet.
            player.m_284548_().m_8767_(opciones,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    (int) (radio * radio * 6), radio, 1.0, radio, 0.01);
        }
    }

    /** Aplica los {@code enemy_effects} de la habilidad a los hostiles dentro del radio. */
    private static void golpearEnemigos(ServerPlayer player, RaceAbility ability) {
        // Effects need a positive radius. With no enemy effects nothing is scanned.
        if (ability.enemyEffects().isEmpty() || ability.radius() <= 0) {
            return;
        }
        double radio = ability.radius();
        // The box is grown by the radius and then the squared distance trims it to a sphere.
        List<LivingEntity> enemigos = player.m_9236_().m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(radio),
                otro -> otro.m_6084_() && otro.m_20280_(player) <= radio * radio && esEnemigo(player, otro));
        for (LivingEntity enemigo : enemigos) {
            for (RaceAbility.EffectEntry entry : ability.enemyEffects()) {
                // Seconds become ticks (×20). Unlike the user's effects, these show particles.
                MobEffectInstance efecto =
                        new MobEffectInstance(entry.effect(),
                                entry.durationSeconds() * 20, entry.amplifier(), false, true, true);
                // Solo se aplica si el objetivo admite el efecto.
                if (enemigo.m_7301_(efecto)) {
                    // The user is passed as the source of the effect.
                    enemigo.m_147207_(efecto, player);
                } else if (entry.effect() == MobEffects.f_19614_) {
                    // Si no admite el veneno, recibe wither en su lugar.
                    enemigo.m_147207_(new MobEffectInstance(
                            MobEffects.f_19615_,
                            entry.durationSeconds() * 20, entry.amplifier(), false, true, true), player);
                }
            }
        }
    }

    /** Un hostil: nunca un jugador; un mob que te ataca o un monstruo que no es aliado. */
    private static boolean esEnemigo(ServerPlayer player, LivingEntity otro) {
        // Players are never hit, even when they attack the user.
        if (otro instanceof Player) {
            return false;
        }
        // A mob targeting the user counts even if it is not an Enemy.
        if (otro instanceof Mob mob && mob.m_5448_() == player) {
            return true; // te esta atacando
        }
        // Enemies allied with the user are spared.
        return otro instanceof Enemy && !otro.m_7307_(player);
    }

    private static void aplicar(ServerPlayer destino, RaceAbility ability, boolean esElQueLaUso) {
        for (RaceAbility.EffectEntry entry : ability.effects()) {
            // Lo exclusivo solo se aplica al usuario.
            if (entry.selfOnly() && !esElQueLaUso) {
                continue;
            }
            // El requisito de altura se comprueba en cada destino.
            if (entry.belowY().isPresent()
                    && destino.m_20186_() >= entry.belowY().get()) {
                continue;
            }
            // Particles are hidden and the icon is shown.
            destino.m_7292_(new MobEffectInstance(entry.effect(), entry.durationSeconds() * 20,
                    entry.amplifier(), false, false, true));
        }
    }

    /** Jugadores vivos dentro del radio, sin el usuario ni espectadores, que sean aliados. */
    private static List<ServerPlayer> aliadosCerca(ServerPlayer player, RaceAbility ability) {
        double radio = ability.radius();
        // Spectators, dead players and the user are excluded. Squared distance keeps the area
        // round.
        return player.m_9236_().m_6443_(ServerPlayer.class,
                player.m_20191_().m_82400_(radio),
                otro -> otro != player && otro.m_6084_() && !otro.m_5833_()
                        && otro.m_20280_(player) <= radio * radio
                        && esAliado(player, otro));
    }

    private static boolean esAliado(ServerPlayer uno, ServerPlayer otro) {
        // Teams only matter when the config asks for it and the user has a team.
        if (PaoConfig.INSTANCE.abilityRespectTeams.get() && uno.m_5647_() != null) {
            return uno.m_7307_(otro);
        }
        // Otherwise every nearby player counts as an ally.
        return true; // fuera de equipo, todos son compas
    }
}
