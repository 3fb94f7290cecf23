package ralvavik.paorazas.block;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import standin.Host;

/** Botín de los bloques del mod: lo que dicen sus tablas, y con el pico si el bloque lo pide. */
class BotinTest {
    static String botin(List<ItemStack> drops) {
        // Each drop is written as "item xcount", so a whole result compares as one string.
        return drops.stream().map(s -> s.m_41720_() + " x" + s.m_41613_()).toList().toString();
    }

    @Test
    void mesaMenasYEstandarte() throws Exception {
        Host host = Mundo.nuevo();
        // The iron pickaxe matters here: the same block broken by hand drops nothing.
        assertEquals("[paorazas:mesa_de_oficios x1]", botin(host.breakBlock("paorazas:mesa_de_oficios", "iron_pickaxe")));
        assertEquals("[]", botin(host.breakBlock("paorazas:mesa_de_oficios", null)), "a mano no suelta nada");
        assertEquals("[paorazas:mineral_de_oficio x1]", botin(host.breakBlock("paorazas:mena_de_oficio", "iron_pickaxe")));
        // El de pared suelta lo que dice la tabla del de pie.
        assertEquals("[paorazas:estandarte_elfo x1]", botin(host.breakBlock("paorazas:estandarte_elfo_pared", null)));
    }
}
