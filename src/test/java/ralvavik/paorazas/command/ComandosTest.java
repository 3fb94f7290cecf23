/*
 * Exercises /race through the server dispatcher: each call checks the command's integer result and
 * the exact lines drained for the player. One test covers info, list and choose, including the
 * allowReselect config. Another overrides every loaded race with a datapack file and reloads,
 * leaving the list empty. The operator test first checks that permission level 0 blocks each
 * subcommand and changes nothing, then runs set, points, tree reset, mission skip, rerolls and
 * reset at level 2.
 */
package ralvavik.paorazas.command;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

import ralvavik.paorazas.Mundo;
import ralvavik.paorazas.client.ClientRaceHandler;
import ralvavik.paorazas.client.RaceSelectionScreen;
import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.race.RaceData;
import ralvavik.paorazas.race.RaceManager;
import ralvavik.paorazas.race.RaceService;
import standin.Host;

/** /race (RazasCommand), por el dispatcher, con los textos que ve el jugador. */
class ComandosTest {
    static final ResourceLocation HUMANO = new ResourceLocation("paorazas", "humano");

    /**
     * Both the result and the whole drained list must match, so an extra or missing line fails;
     * passing no texts asserts that nothing was printed.
     */
    static void dice(Host host, String comando, int resultado, String... textos) {
        assertEquals(resultado, host.command(comando), comando);
        assertEquals(List.of(textos), host.drain(), comando);
    }

    @Test
    void infoListYChoose() throws Exception {
        Host host = Mundo.nuevo();
        // Closes the race selection screen opened on the first join, so the later assertions on
        // the current screen start from null.
        host.mc.m_91152_(null);
        host.drain();
        dice(host, "race info", 0, "chat: Alex has no race.");
        assertEquals(15, host.command("race list"));
        List<String> lista = host.drain();
        assertEquals(15, lista.size());
        assertTrue(lista.contains("chat:  - Human (paorazas:humano)"), lista::toString);

        // Choose prints nothing and returns 1; its visible effect is the selection screen, checked
        // next.
        dice(host, "race choose", 1);
        assertInstanceOf(RaceSelectionScreen.class, host.mc.f_91080_);
        ClientRaceHandler.select(HUMANO);
        host.mc.f_91080_.m_7379_();
        host.drain();
        dice(host, "race info", 1, "chat: Alex is Human.");
        // Once a race is chosen, choose returns 0 and opens no screen, as checked at 370.
        dice(host, "race choose", 0, "chat: You have already chosen your race.");
        assertNull(host.mc.f_91080_);
        // With allowReselect on, choose clears the race (hasRace false) and reopens the selector
        // instead of refusing.
        PaoConfig.INSTANCE.allowReselect.set(true);
        dice(host, "race choose", 1);
        assertFalse(RaceService.hasRace(host.player));
        assertInstanceOf(RaceSelectionScreen.class, host.mc.f_91080_);
    }

    @Test
    void listaVaciaTrasRecargar() throws Exception {
        Host host = Mundo.nuevo();
        // Un datapack que tapa cada raza con un archivo roto: tras /reload no queda ninguna.
        for (ResourceLocation id : RaceManager.all().keySet()) {
            // Each file uses the same namespace and path as a loaded race, so the "tapa" pack
            // replaces that race's definition.
            Path p = host.world.resolve("datapacks/tapa/data/paorazas/pao_races/" + id.m_135815_() + ".json");
            Files.createDirectories(p.getParent());
            Files.writeString(p, "{}");
        }
        // Files written after the world has started are only picked up by a reload.
        host.reload();
        host.drain();
        dice(host, "race list", 0, "chat: No races are loaded.");
    }

    @Test
    void operador() throws Exception {
        Host host = Mundo.nuevo();
        host.mc.m_91152_(null);
        host.drain();
        // Sin permiso, ningún subcomando de operador pasa del dispatcher.
        RaceData antes = RaceService.data(host.player);
        host.player.permissionLevel = 0;
        for (String c : List.of("race set Alex \"paorazas:humano\"", "race reset Alex", "race points Alex 5", "race tree reset Alex",
                "race mission skip Alex", "race mission rerolls Alex 1", "race info Alex", "race choose Alex")) {
            assertEquals(0, host.command(c), c);
            assertEquals("chat: Incorrect argument for command", host.drain().get(0), c);
        }
        assertEquals(antes, RaceService.data(host.player));
        assertNull(host.mc.f_91080_);
        host.player.permissionLevel = 2;

        // set: el id con ':' entra tal cual, como lo sugiere el comando, o entre comillas; una raza desconocida se rechaza.
        dice(host, "race set Alex paorazas:elfo", 1, "chat: Alex is now Elf.");
        dice(host, "race set Alex \"paorazas:humano\"", 1, "chat: Alex is now Human.");
        dice(host, "race set Alex \"paorazas:nada\"", 0, "chat: Unknown race: paorazas:nada");
        assertEquals(HUMANO, RaceService.data(host.player).race().orElseThrow());

        int puntos = RaceService.data(host.player).points();
        dice(host, "race points Alex 5", 1, "chat: Gave 5 skill points to Alex.");
        assertEquals(puntos + 5, RaceService.data(host.player).points());

        // tree reset: sin rangos y sin sus atributos.
        RaceService.set(host.player, RaceService.data(host.player).withRank(new ResourceLocation("paorazas", "vigor"), 1));
        RaceService.refresh(host.player);
        assertEquals(22, host.player.m_21233_());
        dice(host, "race tree reset Alex", 1, "chat: The skill tree of Alex was reset.");
        assertTrue(RaceService.data(host.player).ranks().isEmpty());
        assertEquals(20, host.player.m_21233_());

        // mission skip (de raza y diaria): la primera pierde su progreso, sin gastar rerolls.
        for (boolean diaria : new boolean[] {false, true}) {
            RaceData d = RaceService.data(host.player);
            ResourceLocation m = (diaria ? d.dailyQueue() : d.missionQueue()).get(0);
            RaceService.set(host.player, d.withMissionProgress(m, 3));
            dice(host, "race mission skip Alex" + (diaria ? " daily" : ""), 1,
                    "actionbar: Mission rerolled. Rerolls left today: 3", "chat: Skipped the mission of Alex.");
            assertEquals(0, RaceService.data(host.player).progressOf(m));
        }
        // This sets the used-rerolls count directly to 2 rather than adding to it.
        dice(host, "race mission rerolls Alex 2", 1, "chat: Alex has used 2 rerolls today.");
        assertEquals(2, RaceService.data(host.player).rerolls());

        // reset: sin raza, con el selector abierto; ya no hay misión que saltar.
        dice(host, "race reset Alex", 1, "chat: The race of Alex was reset.");
        assertFalse(RaceService.hasRace(host.player));
        assertInstanceOf(RaceSelectionScreen.class, host.mc.f_91080_);
        // With no race there is no mission queue entry to skip, so the command returns 0.
        dice(host, "race mission skip Alex", 0, "chat: Alex has no mission to skip.");
    }
}
