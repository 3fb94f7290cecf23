/*
 * Covers choosing a race from the client screen and by SelectRace packets sent straight to the
 * server. The first test clicks the elf row and confirm, then checks server data, max health,
 * Pehkui height and the client copy, including another player's race synced later. The second
 * loads a balance config with global and per-race scales. It checks that an unknown id and a
 * second choice are refused, and that the scales shape the attributes, the size and the skill node
 * effects.
 */
package ralvavik.paorazas.race;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import ralvavik.paorazas.client.ClientRaceHandler;
import ralvavik.paorazas.client.RaceSelectionScreen;
import ralvavik.paorazas.net.ModNetwork;
import standin.Host;
import virtuoel.pehkui.api.ScaleTypes;

/** Elegir raza: SelectRace → handleSelect → RaceService.setRace. */
class EleccionTest {
    static final ResourceLocation ELFO = new ResourceLocation("paorazas:elfo"), ENANO = new ResourceLocation("paorazas:enano");

    static void pedir(String raza) {
        ModNetwork.alServidor(new ModNetwork.SelectRace(new ResourceLocation(raza)));
    }

    @Test
    void eligeEnLaPantalla() throws Exception {
        Host host = Mundo.nuevo();
        assertInstanceOf(RaceSelectionScreen.class, host.mc.f_91080_);
        // Coordinates are screen pixels tied to the selection screen's layout; moving rows or the
        // button changes them.
        host.click(50, 64);   // la fila del elfo (tercera)
        host.click(263, 206); // confirmar
        ServerPlayer p = host.player;
        assertNull(host.mc.f_91080_);
        assertEquals(Optional.of(ELFO), RaceService.data(p).race());
        assertEquals(18, p.m_21233_(), 1e-6);
        assertEquals(1.05F, ScaleTypes.HEIGHT.getScaleData(p).getTargetScale(), 1e-6);
        assertEquals(ELFO, ClientRaceHandler.vestidoDe(host.mc.f_91074_).raza());
        // La tabla de razas llega al cliente con la del otro jugador.
        ServerPlayer bob = host.login("Bob");
        // A newly logged-in player has no race on the client until setRace syncs one.
        assertNull(ClientRaceHandler.vestidoDe(bob));
        RaceService.setRace(bob, ENANO);
        assertEquals(ENANO, ClientRaceHandler.vestidoDe(bob).raza());
    }

    @Test
    void balanceEscalasYRechazos() throws Exception {
        Host host = Mundo.nuevo(Map.of("serverconfig/bomraces-server.toml", """
                [balance]
                raceBuffScale = 2.0
                raceDebuffScale = 0.5
                skillBuffScale = 0.5
                perRaceBuffScale = ["enano=20", "enano", "enano=1.5"]
                perRaceDebuffScale = ["elfo=3", "enano=2"]
                scaleSizeFactor = 0.5
                """, "datapacks/p/data/t/pao_skills/s.json", "{\"name\":\"S\",\"max_rank\":2,\"scales\":{\"height\":0.9}}"));
        ServerPlayer p = host.player;
        // An id with no race definition is refused and leaves the player without a race.
        pedir("paorazas:nada");
        assertFalse(RaceService.hasRace(p));
        pedir("paorazas:enano");
        pedir("paorazas:elfo"); // reelegir: rechazado
        assertEquals(Optional.of(ENANO), RaceService.data(p).race());
        // Buff 2 × 2 × 1.5 (las entradas "enano=20" y "enano" no valen); debuff −0.1 × 0.5 × 2.
        assertEquals(6, ModAttributes.valor(p, ModAttributes.MINING_EFFICIENCY), 1e-9);
        AttributeInstance vel = p.m_21051_(Attributes.f_22279_);
        // Dividing by the base value isolates the race modifier, so the check ignores any base
        // speed.
        assertEquals(0.9, vel.m_22135_() / vel.m_22115_(), 1e-9);
        // Size offsets from 1 are halved by scaleSizeFactor 0.5: height 1 + (0.8 − 1) × 0.5 = 0.9,
        // and width 1.05 likewise from 1.1.
        assertEquals(0.9F, ScaleTypes.HEIGHT.getScaleData(p).getTargetScale(), 1e-6);
        assertEquals(1.05F, ScaleTypes.WIDTH.getScaleData(p).getTargetScale(), 1e-6);

        // Nodos: vigor (+2 vida) ×2 rangos × 0.5 × 1.5; la escala del nodo se multiplica por rango.
        RaceService.set(p, RaceService.data(p).grantPoints(4));
        for (String n : new String[] {"paorazas:vigor", "paorazas:vigor", "t:s", "t:s"})
            ModNetwork.alServidor(new ModNetwork.UnlockNode(new ResourceLocation(n)));
        assertEquals(23, p.m_21233_(), 1e-6);
        // The node's 0.9 over 2 ranks gives 0.81, which multiplies the race's raw 0.8, and the
        // offset from 1 is then halved.
        assertEquals(1 + (0.8F * 0.81F - 1) * 0.5F, ScaleTypes.HEIGHT.getScaleData(p).getTargetScale(), 1e-5);
    }
}
