/*
 * Exercises the skill tome on one host, reusing the same held stack of 2 tomes throughout. With no
 * race, a use is refused with an action-bar line and spends nothing. A tome stamped by
 * RazaDelItem.poner for another race is refused without points. A tome stamped for the player's
 * own race grants pointsPerTome (set to 3), and the new total must reach the client copy of the
 * race data.
 */
package ralvavik.paorazas.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import ralvavik.paorazas.PaoRazas;
import ralvavik.paorazas.client.ClientRaceHandler;
import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.race.RaceService;
import standin.Host;

/** Tomo de habilidad: da pointsPerTome a su raza y se gasta; sin raza o de otra raza no hace nada. */
class TomoTest {
    @Test
    void elTomoDaPuntosASuRaza() throws Exception {
        Host host = Mundo.nuevo();
        PaoConfig.INSTANCE.pointsPerTome.set(3);
        host.give("paorazas:tomo_de_habilidad", 2);
        ItemStack tomos = host.player.m_21120_(InteractionHand.MAIN_HAND);
        // Clears messages left by give, so the drain after the use holds only the tome's reply.
        host.drain();
        host.use();
        assertEquals(List.of("actionbar: You need a race to read this tome."), host.drain());
        assertEquals(2, tomos.m_41613_());

        host.command("race set Alex \"paorazas:humano\"");
        RazaDelItem.poner(tomos, PaoRazas.id("elfo"));
        host.drain();
        host.use();
        assertEquals(List.of("actionbar: This tome is written for the Elf."), host.drain());
        assertEquals(0, RaceService.data(host.player).points());

        RazaDelItem.poner(tomos, PaoRazas.id("humano"));
        host.use();
        assertEquals(List.of("actionbar: +3 skill points."), host.drain());
        assertEquals(1, tomos.m_41613_());
        assertEquals(3, ClientRaceHandler.localData().points());

        // En creativo el tomo no se gasta.
        host.player.m_150110_().f_35937_ = true;
        host.use();
        assertEquals(1, tomos.m_41613_());
        // The creative use still grants points: 3 earlier plus 3 now gives 6, while the stack
        // stays at 1.
        assertEquals(6, RaceService.data(host.player).points());
    }
}
