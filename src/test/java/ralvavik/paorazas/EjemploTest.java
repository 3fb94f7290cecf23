/*
 * Runs the README example through the game's main entry and checks its output. The example is the
 * text between the first "```\nscreen" marker and the next fence. It is fed as standard input with
 * a temporary world directory while standard output is captured, and the transcript must contain
 * no "! " line and must show the expected tooltip, lock message and ability actionbar lines.
 */
package ralvavik.paorazas;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** El ejemplo del README, tal cual, en el arranque del juego: llega hasta la habilidad. */
class EjemploTest {
    @Test
    void elEjemploDelReadmeLlegaAlFinal() throws Exception {
        String readme = Files.readString(Path.of("README.md"));
        // Adding 4 skips the three backticks and the newline, so the example starts at "screen".
        String ejemplo = readme.substring(readme.indexOf("```\nscreen") + 4);
        ejemplo = ejemplo.substring(0, ejemplo.indexOf("```"));
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        PrintStream consola = System.out;
        System.setIn(new ByteArrayInputStream(ejemplo.getBytes(UTF_8)));
        System.setOut(new PrintStream(salida, true, UTF_8));
        try {
            Main.main(new String[] {"--world", Files.createTempDirectory("mundo").toString()});
        } finally {
            System.setOut(consola);
        }
        String visto = salida.toString(UTF_8);
        assertFalse(visto.contains("\n! "), visto);
        assertTrue(visto.contains("tooltip @58,150 Awakening") && visto.contains("Unlock a previous skill first"), visto);
        assertTrue(visto.contains("actionbar: You used Rally.\n> key ability\n  actionbar: Your ability is ready in"), visto);
    }
}
