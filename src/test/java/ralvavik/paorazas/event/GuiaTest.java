/*
 * Counts the mod's Patchouli guide books in the player's inventory. The book is given once on the
 * first join, is not given again after a relog, and is not given at all when giveGuideOnJoin is
 * false.
 */
package ralvavik.paorazas.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import ralvavik.paorazas.Mundo;
import standin.Host;

/** Con Patchouli, el libro guía del mod solo en la primera entrada (y solo con giveGuideOnJoin). */
class GuiaTest {
    static long guias(Host host) {
        int n = 0;
        // Slots 0 to 35 are scanned, and a stack counts once regardless of its size, only if it is
        // the guide book item with book "paorazas:guia".
        for (int i = 0; i < 36; i++) {
            ItemStack s = host.player.m_150109_().m_8020_(i);
            if (s.m_41720_() == Host.item("patchouli:guide_book") && s.m_41784_().m_128461_("patchouli:book").equals("paorazas:guia")) n++;
        }
        return n;
    }

    @Test
    void guiaUnaVez() throws Exception {
        Host host = Mundo.nuevo("patchouli");
        assertEquals(1, guias(host));
        host.relog();
        assertEquals(1, guias(host));
        assertEquals(0, guias(Mundo.nuevo(Map.of("serverconfig/bomraces-server.toml", "[balance]\ngiveGuideOnJoin = false\n"))));
    }
}
