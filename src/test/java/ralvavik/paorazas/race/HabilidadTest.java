/*
 * Tests the race ability, triggered by UseAbility packets, for race A defined in setup. It has a
 * 10 s cooldown and radius 5, three ally effects (one self_only, one only below Y 62) and poison
 * for enemies. Skill d unlocks the ability and its child e extends it to nearby allies; the 2
 * points granted in setup are enough for both. Each use returns the drained host messages, while
 * config flags toggle abilities, cooldown scale and team rules.
 */
package ralvavik.paorazas.race;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.effect.MobEffects.*;

import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import ralvavik.paorazas.PaoRazas;
import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.net.ModNetwork;
import standin.Host;

/** La habilidad de raza (UseAbility → AbilityService). */
class HabilidadTest {
    static final String P = "datapacks/p/data/paorazas/";
    Host host;
    ServerPlayer p;

    @BeforeEach
    void raza() throws Exception {
        host = Mundo.nuevo(Map.of(P + "pao_races/a.json", """
                {"name":"A","color":255,"ability":{"name":"Ola","cooldown_seconds":10,"radius":5,"effects":[{"effect":"minecraft:speed"},
                {"effect":"minecraft:haste","self_only":true},{"effect":"minecraft:night_vision","below_y":62}],
                "enemy_effects":[{"effect":"minecraft:poison"}]}}""",
                P + "pao_skills/d.json", "{\"name\":\"D\",\"race\":\"paorazas:a\",\"unlocks_ability\":true}",
                P + "pao_skills/e.json", "{\"name\":\"E\",\"race\":\"paorazas:a\",\"parent\":\"paorazas:d\",\"unlocks_ability_area\":true}"));
        p = host.player;
        host.command("race set Alex \"paorazas:a\"");
        host.command("race points Alex 2");
        // Clears the feedback from the setup commands, so each usar returns only the ability's own
        // replies.
        host.drain();
    }

    List<String> usar() {
        ModNetwork.alServidor(new ModNetwork.UseAbility());
        return host.drain();
    }

    void nodo(String id) {
        ModNetwork.alServidor(new ModNetwork.UnlockNode(new ResourceLocation("paorazas", id)));
    }

    @Test
    void usoReservaYRuna() throws Exception {
        ServerPlayer bea = host.login("Bea");
        // The server switch is checked before the unlock, so the disabled message appears even
        // without d.
        PaoConfig.INSTANCE.abilitiesEnabled.set(false);
        assertEquals(List.of("actionbar: Race abilities are disabled on this server."), usar());
        PaoConfig.INSTANCE.abilitiesEnabled.set(true);
        assertEquals(List.of("actionbar: Unlock your race's ability in the skill tree first."), usar());
        assertFalse(p.m_21023_(f_19596_));

        nodo("d");
        PaoConfig.INSTANCE.abilityCooldownScale.set(0.5);
        assertTrue(usar().contains("actionbar: You used Ola."));
        // The user gets the two unconditional effects but not the below_y one, since the player
        // stands above Y 62.
        assertTrue(p.m_21023_(f_19596_) && p.m_21023_(f_19598_) && !p.m_21023_(f_19611_));
        assertFalse(bea.m_21023_(f_19596_)); // sin el nodo del área solo al usuario
        // The rune texture's render type must be drawn 8 times in the next client frame.
        assertEquals(8, host.mc.renderFrame(0, List.of()).drawn.get(RenderType.m_234338_(PaoRazas.id("textures/entity/runa.png"))));

        // 200 ticks × 0.5 = 5 s de reserva.
        assertEquals(List.of("actionbar: Your ability is ready in 5 s."), usar());
        // 100 ticks wait out the scaled 100-tick cooldown, so the ability fires again.
        host.tick(100);
        assertTrue(usar().contains("actionbar: You used Ola."));
    }

    @Test
    void areaAliadosYEnemigos() throws Exception {
        nodo("d");
        nodo("e");
        ServerPlayer bea = host.login("Bea"), cid = host.login("Cid");
        // Bea is moved to Y 60, below the 62 limit, so only she qualifies for the below_y effect.
        bea.m_6034_(0.5, 60, 0.5);
        Scoreboard tabla = host.server.m_129896_();
        PlayerTeam equipo = tabla.m_83492_("t");
        // Alex and Bea share team t and Cid does not, so Cid is not an ally while
        // abilityRespectTeams is on.
        tabla.m_6546_("Alex", equipo);
        tabla.m_6546_("Bea", equipo);
        LivingEntity zombi = (LivingEntity) host.spawn("zombie"), arana = (LivingEntity) host.spawn("spider"),
                vaca = (LivingEntity) host.spawn("cow");

        // Only Bea counts as an ally, because Cid is outside the team.
        assertTrue(usar().contains("actionbar: You used Ola on 1 allies."));
        assertTrue(bea.received.contains("actionbar: Alex shared Ola with you."));
        // Bea bajo Y 62 recibe la visión; lo self_only no; Alex a Y 64 no la recibe.
        assertTrue(bea.m_21023_(f_19596_) && bea.m_21023_(f_19611_) && !bea.m_21023_(f_19598_));
        assertFalse(p.m_21023_(f_19611_) || cid.m_21023_(f_19596_));
        // El veneno al hostil; al no muerto, wither en su lugar; la vaca nada.
        assertTrue(arana.m_21023_(f_19614_) && zombi.m_21023_(f_19615_) && !zombi.m_21023_(f_19614_));
        assertTrue(vaca.m_21220_().isEmpty());

        PaoConfig.INSTANCE.abilityRespectTeams.set(false);
        // 200 ticks wait out the 10 s cooldown_seconds before the next use, which now reaches Cid
        // as well.
        host.tick(200);
        usar();
        assertTrue(cid.m_21023_(f_19596_));
    }
}
