package ralvavik.paorazas.compat;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import standin.Host;
import toughasnails.api.temperature.TemperatureHelper;
import toughasnails.api.temperature.TemperatureLevel;

/** Con Tough As Nails y Epic Fight presentes: la temperatura de las razas inmunes al fuego y los cosméticos sobre el esqueleto. */
class CompatTest {
    @Test
    void temperaturaYEsqueleto() throws Exception {
        // According to Mundo.nuevo, these mods only take effect on the first start of the process,
        // so this test must run first or in its own process.
        Host host = Mundo.nuevo("toughasnails", "epicfight");
        // Without a race, the temperature passes through unchanged.
        assertEquals(TemperatureLevel.HOT, TemperatureHelper.applyModifiers(host.player, TemperatureLevel.HOT));
        host.command("race set Alex \"paorazas:drakonido\"");
        // Drakonido lowers HOT by one level, to WARM.
        assertEquals(TemperatureLevel.WARM, TemperatureHelper.applyModifiers(host.player, TemperatureLevel.HOT));

        host.command("race set Alex \"paorazas:catfolk\"");
        var dibujado = host.mc.renderFrame(0, java.util.List.of()).drawn;
        // El renderer de Epic Fight no pinta el cuerpo vanilla: la cola sale de CosmeticosEpicFight.
        assertTrue(dibujado.keySet().stream().noneMatch(t -> t.texture().m_135815_().endsWith("steve.png")));
        assertTrue(dibujado.keySet().stream().anyMatch(t -> t.texture().m_135815_().endsWith("cosmetic/tail.png")));
    }
}
