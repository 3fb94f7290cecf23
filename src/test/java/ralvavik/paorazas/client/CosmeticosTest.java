package ralvavik.paorazas.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import ralvavik.paorazas.race.Cosmeticos;
import ralvavik.paorazas.race.RaceService;
import standin.Host;

/** Vestuario: el servidor guarda solo las partes de la raza (handleCosmeticos) y la capa pinta solo las que se muestran. */
class CosmeticosTest {
    @Test
    void soloLasPartesValidasSeGuardanYSePintan() throws Exception {
        Host host = Mundo.nuevo();
        // Kitsune: orejas de gato y cola; las de elfo, opcionales, empiezan ocultas.
        host.command("race set Alex \"paorazas:kitsune\"");
        assertEquals(Set.of("cat_ears", "tail"), pintadas(host));

        // Mostrar las de elfo oculta a su rival; el pedido trae además una parte y un color ajenos.
        Cosmeticos pedido = ClientRaceHandler.localData().cosmeticos().alternar("elf_ears", CosmeticParts.chocaCon("elf_ears"));
        List<String> ocultas = new ArrayList<>(pedido.ocultas());
        ocultas.add("horns");
        // horns and claws are not kitsune parts, and 0xFF00FF00 carries an alpha byte; the server
        // must drop all three.
        ClientRaceHandler.mandarCosmeticos(new Cosmeticos(ocultas, Map.of("elf_ears", 0xFF00FF00, "claws", 0x123456)));

        // After filtering, only cat_ears stays hidden and elf_ears is tinted 0x00FF00, with the
        // alpha removed.
        Cosmeticos guardados = new Cosmeticos(List.of("cat_ears"), Map.of("elf_ears", 0x00FF00));
        assertEquals(guardados, RaceService.data(host.player).cosmeticos());
        assertEquals(guardados, ClientRaceHandler.localData().cosmeticos());
        assertEquals(Set.of("elf_ears", "tail"), pintadas(host));
        // Como lo ve otro cliente: desde la tabla de razas.
        var yo = host.mc.f_91074_;
        // With no local player, the layer reads the race table as it would for another player; the
        // field is restored afterwards.
        host.mc.f_91074_ = null;
        assertEquals(Set.of("elf_ears", "tail"), pintadas(host));
        host.mc.f_91074_ = yo;
    }

    @Test
    void elVestuarioOcultaColoreaYManda() throws Exception {
        Host host = Mundo.nuevo();
        host.command("race set Alex \"paorazas:kitsune\"");
        host.mc.m_91152_(null);
        host.key("skills");
        host.click(400, 16); // el botón del vestuario en la pantalla de progreso
        String lista = host.screenText();
        assertTrue(lista.startsWith("VestuarioScreen") && lista.contains("@63,48 Cat Ears") && lista.contains("@75,66 Tail")
                && lista.contains("@63,84 Elf Ears") && !lista.contains("@25,84 ✔"), lista);
        // Mostrar las orejas de elfo oculta las de gato: la vista previa ya las pinta, el servidor aún no sabe nada.
        host.click(27, 86);
        host.mc.resizeHost(427, 240); // la ventana cambia de tamaño: lo elegido sigue ahí
        assertTrue(host.screenText().contains("@25,84 ✔") && !host.screenText().contains("@25,48 ✔"));
        assertEquals(Set.of("elf_ears", "tail"), pintadas(host));
        // The server still holds the initial state with only elf_ears hidden: the preview changed
        // locally and nothing has been sent yet.
        assertEquals(List.of("elf_ears"), RaceService.data(host.player).cosmeticos().ocultas());
        host.click(63, 86); // elige las de elfo para el color
        host.click(220, 170); // el primer color de la paleta
        host.click(272, 206); // Hecho: manda SetCosmeticos
        assertTrue(host.mc.f_91080_ instanceof ProgressScreen);
        // The first palette color is 0xFFFFFF; pressing Done sent the hidden cat_ears along with
        // that tint.
        assertEquals(new Cosmeticos(List.of("cat_ears"), Map.of("elf_ears", 0xFFFFFF)), RaceService.data(host.player).cosmeticos());
    }

    @Test
    void unaOpcionalMostradaSeQueda() throws Exception {
        Host host = Mundo.nuevo();
        // Baatezu: cuernos y, opcional, la cola, que al elegir la raza empieza oculta.
        host.command("race set Alex \"paorazas:baatezu\"");
        assertEquals(Set.of("horns"), pintadas(host));
        host.mc.m_91152_(null);
        host.key("skills");
        host.click(400, 16);
        host.click(27, 68); // muestra la cola: nada más oculto ni coloreado
        host.click(272, 206);
        // relog checks that the shown tail survives a reconnect, both for this client and as other
        // clients see it.
        host.relog();
        assertEquals(Set.of("horns", "tail"), pintadas(host));
        var yo = host.mc.f_91074_;
        host.mc.f_91074_ = null; // como lo ve otro cliente
        assertEquals(Set.of("horns", "tail"), pintadas(host));
        host.mc.f_91074_ = yo;
        host.key("skills");
        host.click(400, 16);
        // The check mark on row 66 means the tail is shown as selected when the screen reopens.
        assertTrue(host.screenText().contains("@25,66 ✔"), host.screenText());
    }

    /** Las partes cosméticas dibujadas en un cuadro, por su textura. */
    private static Set<String> pintadas(Host host) {
        // 25 is the length of "textures/entity/cosmetic/" and 4 the length of ".png", so
        // ".../tail.png" gives "tail".
        return host.mc.renderFrame(0, List.of()).drawn.keySet().stream().map(t -> t.texture().m_135815_())
                .filter(p -> p.startsWith("textures/entity/cosmetic/"))
                .map(p -> p.substring(25, p.length() - 4)).collect(Collectors.toSet());
    }
}
