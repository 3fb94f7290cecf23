package ralvavik.paorazas;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import standin.Host;

/** Arranca el juego stand-in con el mod cargado, en un mundo nuevo. */
public final class Mundo {
    private Mundo() {}

    /**
     * Un mundo nuevo con un jugador (Alex) dentro. {@code archivos}: ruta relativa al mundo -> contenido, escritos antes
     * de arrancar (p. ej. {@code datapacks/prueba/data/paorazas/pao_races/x.json} o {@code serverconfig/bomraces-server.toml}).
     * Los {@code mods} opcionales (epicfight, toughasnails, patchouli) solo cuentan en el primer arranque del proceso.
     */
    public static Host nuevo(Map<String, String> archivos, String... mods) throws Exception {
        // Each call gets a fresh temp directory, so tests never share world files.
        Path mundo = Files.createTempDirectory("mundo");
        for (Map.Entry<String, String> e : archivos.entrySet()) {
            Path p = mundo.resolve(e.getKey());
            // Keys may contain nested folders, so parent directories are created before writing.
            Files.createDirectories(p.getParent());
            Files.writeString(p, e.getValue());
        }
        // Set.of throws on duplicate mod names.
        return Host.start(mundo, "Alex", Set.of(mods));
    }

    public static Host nuevo(String... mods) throws Exception {
        return nuevo(Map.of(), mods);
    }
}
