/*
 * Sets every RaceData field to a non-default value and checks that both the data and the derived
 * max health survive a relog and a respawn. Each of these yields a new player object. A last relog
 * after the respawn checks that the copy made for the respawned player is itself saved.
 */
package ralvavik.paorazas.race;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import ralvavik.paorazas.PaoRazas;
import standin.Host;

/** Los datos de raza sobreviven a salir y volver (NBT de la capability) y a morir (onClone). */
class PersistenciaTest {

    @Test
    void losDatosSobrevivenAlRelogYALaMuerte() throws Exception {
        Host host = Mundo.nuevo();
        // command returns 1 when the race set succeeds.
        assertEquals(1, host.command("race set Alex \"paorazas:elfo\""));
        // Cada campo de RaceData con un valor que no es el de por defecto.
        RaceData datos = RaceService.data(host.player).withNewDay(LocalDate.now().toEpochDay()).withPoints(7)
                .withRank(PaoRazas.id("vigor"), 2).withMissionProgress(PaoRazas.id("minero"), 5).completeMission(PaoRazas.id("cazador"))
                .withMissionQueue(List.of(PaoRazas.id("minero"), PaoRazas.id("artesano"))).withDailyQueue(List.of(PaoRazas.id("diaria_pesca")))
                .withDailyDone(1).withRerolls(2).craftedTome().withAbilityReadyAt(1234L)
                .withCosmeticos(new Cosmeticos(List.of("elf_ears"), Map.of("elf_ears", 0xFF00FF)));
        RaceService.set(host.player, datos);
        // refresh reapplies attributes from the new data, so the vigor ranks count toward max
        // health.
        RaceService.refresh(host.player);
        double vida = host.player.m_21233_(); // elfo -2, vigor +2 por rango
        // 20 − 2 for the elf + 2 × 2 for two vigor ranks = 22.
        assertEquals(22.0, vida, 1e-6);

        ServerPlayer antes = host.player;
        host.relog();
        // A different player object means equal data was reloaded, not just kept in memory.
        assertNotSame(antes, host.player);
        assertEquals(datos, RaceService.data(host.player));
        assertEquals(vida, host.player.m_21233_(), 1e-6, "la raza se reaplica al entrar");

        antes = host.player;
        host.respawn();
        assertNotSame(antes, host.player);
        assertEquals(datos, RaceService.data(host.player));
        assertEquals(vida, host.player.m_21233_(), 1e-6, "la raza se reaplica al reaparecer");
        host.relog();
        assertEquals(datos, RaceService.data(host.player), "el clon también se guarda");
    }
}
