/*
 * Drives the client keys end to end. It makes Alex human, closes the selection screen and sets
 * rank 1 in "despertar", then presses the ability key twice and the skills key twice. The first
 * ability press reports Rally, applies a 200-tick Guardia effect and moves the ready time 1200
 * ticks ahead. The second press is refused with 60 s left, and the skills key toggles
 * ProgressScreen open and then closed.
 */
package ralvavik.paorazas.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import ralvavik.paorazas.PaoRazas;
import ralvavik.paorazas.race.ModEffects;
import ralvavik.paorazas.race.RaceService;
import standin.Host;

/** ClientSetup: la tecla de habilidad llega a AbilityService.use, la de habilidades abre y cierra la pantalla. */
class ClienteTest {
    @Test
    void lasTeclasDelCliente() throws Exception {
        Host host = Mundo.nuevo();
        host.command("race set Alex \"paorazas:humano\"");
        host.mc.m_91152_(null); // la pantalla de selección no se cierra con Esc
        RaceService.set(host.player, RaceService.data(host.player).withRank(PaoRazas.id("despertar"), 1));
        host.drain();
        host.key("ability");
        assertEquals(List.of("actionbar: You used Rally."), host.drain());
        MobEffectInstance guardia = host.player.m_21124_(ModEffects.GUARDIA.get());
        assertEquals(200, guardia.m_19557_());
        // 1200 ticks at 20 per second is the 60 s shown in the refusal message at 220.
        assertEquals(host.server.m_129783_().m_46467_() + 1200, RaceService.data(host.player).abilityReadyAt());
        host.key("ability");
        assertEquals(List.of("actionbar: Your ability is ready in 60 s."), host.drain());

        host.key("skills");
        assertTrue(host.mc.f_91080_ instanceof ProgressScreen);
        host.key("skills");
        assertNull(host.mc.f_91080_);
    }
}
