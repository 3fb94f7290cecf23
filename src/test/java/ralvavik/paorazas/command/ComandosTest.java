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

/** Issue 11: /race (RazasCommand), por el dispatcher, con los textos que ve el jugador. */
class ComandosTest {
    static final ResourceLocation HUMANO = new ResourceLocation("paorazas", "humano");

    static void dice(Host host, String comando, int resultado, String... textos) {
        assertEquals(resultado, host.command(comando), comando);
        assertEquals(List.of(textos), host.drain(), comando);
    }

    @Test
    void infoListYChoose() throws Exception {
        Host host = Mundo.nuevo();
        host.mc.m_91152_(null);
        host.drain();
        dice(host, "race info", 0, "chat: Alex has no race.");
        assertEquals(1, host.command("race list") / 15);
        assertTrue(host.drain().contains("chat:  - Human (paorazas:humano)"));

        dice(host, "race choose", 1);
        assertInstanceOf(RaceSelectionScreen.class, host.mc.f_91080_);
        ClientRaceHandler.select(HUMANO);
        host.mc.f_91080_.m_7379_();
        host.drain();
        dice(host, "race info", 1, "chat: Alex is Human.");
        dice(host, "race choose", 0, "chat: You have already chosen your race.");
        assertNull(host.mc.f_91080_);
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
            Path p = host.world.resolve("datapacks/tapa/data/paorazas/pao_races/" + id.m_135815_() + ".json");
            Files.createDirectories(p.getParent());
            Files.writeString(p, "{}");
        }
        host.reload();
        host.drain();
        dice(host, "race list", 0, "chat: No races are loaded.");
    }

    @Test
    void operador() throws Exception {
        Host host = Mundo.nuevo();
        host.drain();
        RaceData antes = RaceService.data(host.player);
        host.player.permissionLevel = 0;
        for (String c : List.of("race set Alex \"paorazas:humano\"", "race reset Alex", "race points Alex 5", "race tree reset Alex",
                "race mission skip Alex", "race mission rerolls Alex 1", "race info Alex", "race choose Alex")) {
            host.command(c);
            System.out.println("DBG " + c + " " + host.drain());
        }
        assertEquals(antes, RaceService.data(host.player));
    }
}
