/*
 * Drives the crafting table through its screen and menu on one host, filling input slots 0 and 1
 * and taking output slot 4. With no race, the screen says there is no recipe and the output stays
 * empty. With a race, taking the output gives a tome stamped for that race, empties the inputs and
 * raises tomesCrafted, and each crafted tome makes the next one dearer. Other tests cover
 * shift-click routing and closing the menu, and a datapack recipe whose cost goes through
 * recipeCostScale rounding and the max_count cap.
 */
package ralvavik.paorazas.menu;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import ralvavik.paorazas.PaoRazas;
import ralvavik.paorazas.client.MesaScreen;
import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.item.ModItems;
import ralvavik.paorazas.item.RazaDelItem;
import ralvavik.paorazas.race.RaceService;
import standin.Host;

/** Mesa de Oficios: el bloque abre el menú en los dos lados y forja el tomo de la raza, cada vez más caro. */
class MesaTest {
    /**
     * Item ids for the two inputs: the tests put PRUEBA in slot 0 and MINERAL in slot 1.
     */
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
        // Even with both inputs filled, taking slot 4 must give an empty stack when the race has
        // no recipe.
        assertTrue(host.take(4).m_41619_());
        host.esc();

        host.command("race set Alex \"paorazas:humano\"");
        host.open();
        // One menu instance is kept for the whole sequence, so inputStacks shows what each take
        // consumed.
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
        // Before the second fill completes the cost, the screen must name the tome number and list
        // what is still missing.
        assertTrue(pantalla.contains("Tome #2") && pantalla.contains("Missing:") && pantalla.contains("x2"), pantalla);
        // Topping up with another 1 and 2 brings the inputs to the 2 and 4 the second tome needs.
        host.slot(0, PRUEBA, 1);
        host.slot(1, MINERAL, 2);
        assertEquals(PaoRazas.id("humano"), RazaDelItem.de(host.take(4)));
        assertTrue(menu.inputStacks().stream().allMatch(ItemStack::m_41619_));
        assertEquals(2, RaceService.data(host.player).tomesCrafted());
    }

    @Test
    void mayusClicYCerrarLaMesa() throws Exception {
        Host host = Mundo.nuevo();
        host.command("race set Alex \"paorazas:humano\"");
        host.give(MINERAL, 2);
        host.give(PRUEBA, 1);
        host.place("paorazas:mesa_de_oficios");
        BooleanSupplier conTomo = () -> host.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(ModItems.TOMO.get()));
        // In the first round the menu is closed with the inputs filled. The second round keeps it
        // open to craft, which shows that closing neither crafts nor loses the ingredients.
        for (int vez = 0; vez < 2; vez++) {
            host.open();
            MesaMenu menu = (MesaMenu) host.menu();
            // Mayús-clic desde la barra (casillas 32 y 33): cada ingrediente va a la entrada que le toca.
            menu.m_7648_(host.player, 32);
            menu.m_7648_(host.player, 33);
            List<ItemStack> e = menu.inputStacks();
            assertTrue(e.get(0).m_150930_(Host.item(PRUEBA)) && e.get(1).m_150930_(Host.item(MINERAL)) && e.get(1).m_41613_() == 2, e::toString);
            if (vez == 0) host.esc(); // cerrar devuelve las entradas y no regala el tomo
        }
        assertFalse(conTomo.getAsBoolean());
        assertEquals(0, RaceService.data(host.player).tomesCrafted());
        MesaMenu menu = (MesaMenu) host.menu();
        // Shift-clicking output slot 4 crafts the tome, returns it stamped for humano and puts it
        // in the inventory, as conTomo then confirms.
        assertEquals(PaoRazas.id("humano"), RazaDelItem.de(menu.m_7648_(host.player, 4)));
        assertTrue(menu.inputStacks().stream().allMatch(ItemStack::m_41619_));
        assertEquals(1, RaceService.data(host.player).tomesCrafted());
        assertTrue(conTomo.getAsBoolean());
    }

    @Test
    void elCosteSeEscalaConTope() throws Exception {
        // This recipe has a base of 3 iron, adds 4 per tome crafted and is capped at 5; every
        // count is then multiplied by recipeCostScale.
        Host host = Mundo.nuevo(Map.of("datapacks/p/data/paorazas/pao_races/gnomo.json", "{\"name\":\"Gnomo\"}",
                "datapacks/p/data/paorazas/pao_oficios/gnomo.json", """
                        {"race":"paorazas:gnomo","result":"minecraft:diamond","result_count":2,
                         "ingredients":[{"item":"minecraft:iron_ingot","count":3,"increment":4,"max_count":5}]}"""));
        PaoConfig.INSTANCE.recipeCostScale.set(0.5);
        host.command("race set Alex \"paorazas:gnomo\"");
        host.place("paorazas:mesa_de_oficios");
        host.open();
        // Pide round(3 * 0.5) = 2, luego min(3 + 4, 5) * 0.5 -> 3, y el tope lo deja en 3.
        for (int hierro : new int[] {2, 3, 3}) {
            // One iron short of the required amount must yield nothing. Adding the last one crafts
            // exactly result_count 2 diamonds, stamped with the race.
            host.slot(0, "iron_ingot", hierro - 1);
            assertTrue(host.take(4).m_41619_());
            host.slot(0, "iron_ingot", 1);
            ItemStack diamantes = host.take(4);
            assertEquals(2, diamantes.m_41613_());
            assertEquals(PaoRazas.id("gnomo"), RazaDelItem.de(diamantes));
        }
    }
}
