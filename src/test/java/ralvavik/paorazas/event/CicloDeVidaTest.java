package ralvavik.paorazas.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

import ralvavik.paorazas.Mundo;
import ralvavik.paorazas.client.ClientRaceHandler;
import ralvavik.paorazas.client.RaceSelectionScreen;
import ralvavik.paorazas.race.ModEffects;
import ralvavik.paorazas.race.RaceService;
import standin.Host;

/** Entrada, tick, reaparición y la marca de la enredadera (JugadorEvents). */
class CicloDeVidaTest {
    static final String CFG = "serverconfig/bomraces-server.toml", P = "datapacks/p/data/paorazas/";
    static final ResourceLocation X = new ResourceLocation("paorazas", "x"), MINAR = new ResourceLocation("paorazas", "minar");

    /** ¿Abre la selección al entrar y al volver a entrar? */
    static void dosEntradas(Host host, boolean primera, boolean segunda) throws Exception {
        // Checks the open screen after the current join, then relogs and checks again.
        assertEquals(primera, host.mc.f_91080_ instanceof RaceSelectionScreen);
        host.relog();
        assertEquals(segunda, host.mc.f_91080_ instanceof RaceSelectionScreen);
    }

    @Test
    void seleccionAlEntrar() throws Exception {
        dosEntradas(Mundo.nuevo(), true, false); // selectInitRace: solo la primera vez
        // With selectInitRace off and no lock, no join opens the selection.
        dosEntradas(Mundo.nuevo(Map.of(CFG, "[general]\nselectInitRace = false\n")), false, false);
        // lockUntilChosen reopens the selection on every join, even with selectInitRace off.
        Host host = Mundo.nuevo(Map.of(CFG, "[general]\nselectInitRace = false\nlockUntilChosen = true\n"));
        dosEntradas(host, true, true); // cada vez, hasta elegir
        ClientRaceHandler.select(new ResourceLocation("paorazas", "humano"));
        host.relog();
        // Once a race is chosen, the lock releases and no screen opens.
        assertNull(host.mc.f_91080_);
    }

    @Test
    void progresoRespawnYEnredadera() throws Exception {
        Host host = Mundo.nuevo(Map.of(
                P + "pao_races/x.json", "{\"name\":\"X\",\"attributes\":[{\"attribute\":\"minecraft:generic.max_health\",\"amount\":2}]}",
                P + "pao_missions/minar.json", "{\"name\":\"Minar\",\"races\":[\"paorazas:x\"],\"blocks\":[\"minecraft:stone\"],\"base_amount\":5}"));
        RaceService.setRace(host.player, X);

        // El progreso llega al cliente en el tick siguiente, sin completar la misión.
        host.breakBlock("stone", null);
        // The base amount is 5, so one break only adds progress. The client copy still shows 0
        // until the next tick sends it.
        assertEquals(0, ClientRaceHandler.localData().progressOf(MINAR));
        host.tick(1);
        assertEquals(1, ClientRaceHandler.localData().progressOf(MINAR));

        // Tras morir, el jugador nuevo recupera los atributos de la raza.
        host.respawn();
        // 20 base health plus the race's 2.
        assertEquals(22, host.player.m_21233_());

        // Una criatura enredada se dibuja con tallos de enredadera.
        LivingEntity zombi = (LivingEntity) host.spawn("zombie");
        assertFalse(enredaderas(host));
        zombi.m_7292_(new MobEffectInstance(ModEffects.ENREDADERA.get(), 100, 0, false, true, true));
        // The frame is drawn after two ticks, so the client side has already seen the effect.
        host.tick(2);
        assertTrue(enredaderas(host));
    }

    static boolean enredaderas(Host host) {
        // True if any drawn texture path ends in vine.png.
        return host.mc.renderFrame(0, List.of()).drawn.keySet().stream().anyMatch(t -> t.texture().m_135815_().endsWith("vine.png"));
    }
}
