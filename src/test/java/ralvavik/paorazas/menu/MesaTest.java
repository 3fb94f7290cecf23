package ralvavik.paorazas.menu;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import ralvavik.paorazas.PaoRazas;
import ralvavik.paorazas.client.MesaScreen;
import ralvavik.paorazas.item.ModItems;
import ralvavik.paorazas.item.RazaDelItem;
import ralvavik.paorazas.race.RaceService;
import standin.Host;

/** Mesa de Oficios: el bloque abre el menú en los dos lados y forja el tomo de la raza, cada vez más caro. */
class MesaTest {
    static final String PRUEBA = "paorazas:prueba_de_oficio", MINERAL = "paorazas:mineral_de_oficio";

    @Test
    void laMesaForjaElTomoDeLaRaza() throws Exception {
        Host host = Mundo.nuevo();
        host.place("paorazas:mesa_de_oficios");
        // Sin raza no hay receta: la pantalla lo dice y no sale nada.
        host.open();
        assertTrue(host.mc.f_91080_ instanceof MesaScreen);
        assertTrue(host.screenText().contains("Your race has no recipe at this table."), host.screenText());
        host.slot(0, PRUEBA, 1);
        host.slot(1, MINERAL, 2);
        assertTrue(host.take(4).m_41619_());
        host.esc();

        host.command("race set Alex \"paorazas:humano\"");
        host.open();
        MesaMenu menu = (MesaMenu) host.menu();
        host.slot(0, PRUEBA, 1);
        host.slot(1, MINERAL, 2);
        ItemStack tomo = host.take(4);
        assertSame(ModItems.TOMO.get(), tomo.m_41720_());
        assertEquals(PaoRazas.id("humano"), RazaDelItem.de(tomo));
        assertTrue(menu.inputStacks().stream().allMatch(ItemStack::m_41619_), "las entradas se consumen");
        assertEquals(1, RaceService.data(host.player).tomesCrafted());

        // El segundo tomo pide 2 pruebas y 4 minerales: con lo del primero no alcanza.
        host.slot(0, PRUEBA, 1);
        host.slot(1, MINERAL, 2);
        assertTrue(host.take(4).m_41619_());
        String pantalla = host.screenText();
        assertTrue(pantalla.contains("Tome #2") && pantalla.contains("Missing:") && pantalla.contains("x2"), pantalla);
        host.slot(0, PRUEBA, 1);
        host.slot(1, MINERAL, 2);
        assertEquals(PaoRazas.id("humano"), RazaDelItem.de(host.take(4)));
        assertTrue(menu.inputStacks().stream().allMatch(ItemStack::m_41619_));
        assertEquals(2, RaceService.data(host.player).tomesCrafted());
    }
}
