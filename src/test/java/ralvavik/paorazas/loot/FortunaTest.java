package ralvavik.paorazas.loot;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import standin.Host;

/** Suerte racial: Fortuna I re-tirada sobre el drop del bloque, según raza, probabilidad, herramienta y tabla. */
class FortunaTest {
    static final String RAZAS = "datapacks/p/data/paorazas/pao_races/";

    /** Cantidades que deja la mena de hierro rota 40 veces con la herramienta. */
    static Set<Integer> cuentas(Host host, ItemStack herramienta) {
        Set<Integer> vistas = new TreeSet<>();
        // 40 breaks make it very unlikely that a possible count never shows up.
        for (int i = 0; i < 40; i++) {
            List<ItemStack> drops = host.breakBlockWith("iron_ore", herramienta);
            // Always one raw iron stack; only its count varies.
            assertEquals(1, drops.size());
            assertSame(Host.item("raw_iron"), drops.get(0).m_41720_());
            vistas.add(drops.get(0).m_41613_());
        }
        return vistas;
    }

    @Test
    void fortunaSoloConRazaSuerteYPicoSinEncantar() throws Exception {
        Host host = Mundo.nuevo(Map.of(RAZAS + "minero.json", "{\"name\":\"Minero\",\"traits\":{\"fortune_chance\":1.0}}",
                RAZAS + "torpe.json", "{\"name\":\"Torpe\"}"));
        ItemStack pico = new ItemStack(Host.item("iron_pickaxe"));
        assertEquals(Set.of(1), cuentas(host, pico), "sin raza");
        host.command("race set Alex \"paorazas:torpe\"");
        assertEquals(Set.of(1), cuentas(host, pico), "raza sin suerte");
        host.command("race set Alex \"paorazas:minero\"");
        assertEquals(Set.of(1, 2), cuentas(host, pico), "Fortuna I re-tirada");
        // Con Fortuna III en el pico no se toca: quedan tiradas de 3 y 4.
        ItemStack fortuna3 = pico.m_41777_();
        fortuna3.m_41663_(Enchantments.f_44987_, 3);
        assertTrue(Collections.max(cuentas(host, fortuna3)) > 2);

        // Solo la tabla propia: la del carbón tirada con el estado de la mena de hierro queda como está.
        ServerLevel nivel = host.server.m_129783_();
        // Break parameters carrying the iron ore state, fed to the coal table instead of the ore's
        // own table.
        LootParams params = new LootParams.Builder(nivel)
                .m_287286_(LootContextParams.f_81460_, new Vec3(0, 64, 0))
                .m_287286_(LootContextParams.f_81463_, pico)
                .m_287286_(LootContextParams.f_81461_, Host.block("iron_ore").m_49966_())
                .m_287289_(LootContextParams.f_81455_, host.player)
                .m_287235_(LootContextParamSets.f_81421_);
        Set<String> carbon = new HashSet<>();
        for (int i = 0; i < 20; i++)
            nivel.m_7654_().m_278653_().m_278676_(new ResourceLocation("minecraft", "blocks/coal_ore")).getRandomItems(params)
                    .forEach(s -> carbon.add(s.m_41720_() + " x" + s.m_41613_()));
        // An unenchanted pickaxe on coal gives exactly one coal, so any other count would mean a
        // re-roll on a foreign table.
        assertEquals(Set.of("minecraft:coal x1"), carbon);
    }
}
