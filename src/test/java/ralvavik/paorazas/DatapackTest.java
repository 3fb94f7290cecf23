package ralvavik.paorazas;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

import ralvavik.paorazas.client.ClientRaceHandler;
import ralvavik.paorazas.mission.MissionManager;
import ralvavik.paorazas.oficio.OficioManager;
import ralvavik.paorazas.race.RaceManager;
import ralvavik.paorazas.race.RaceService;
import ralvavik.paorazas.skill.SkillManager;
import standin.Host;

/** Los datapacks llegan a los managers del servidor y al cliente, y /reload los renueva. */
class DatapackTest {
    /**
     * This is the datapack folder inside the world; each file name under a folder becomes an id in
     * the paorazas namespace.
     */
    static final String P = "datapacks/p/data/paorazas/";
    static final ResourceLocation X = new ResourceLocation("paorazas", "x"), ROTO = new ResourceLocation("paorazas", "roto");

    static String raza(String nombre, int vida) {
        return "{\"name\":\"" + nombre + "\",\"attributes\":[{\"attribute\":\"minecraft:generic.max_health\",\"amount\":" + vida + "}]}";
    }

    @Test
    void cargaSincronizaYRecarga() throws Exception {
        Map<String, String> f = new HashMap<>();
        // "{}" lacks every required field, so each manager must skip roto without failing the
        // whole load.
        for (String k : new String[] {"pao_races", "pao_skills", "pao_missions", "pao_oficios"}) f.put(P + k + "/roto.json", "{}");
        f.put(P + "pao_races/x.json", raza("Equis", 2));
        f.put(P + "pao_skills/x.json", "{\"name\":\"Nodo\",\"race\":\"paorazas:x\"}");
        f.put(P + "pao_missions/x.json", "{\"name\":\"Mision\",\"races\":[\"paorazas:x\"],\"blocks\":[\"minecraft:stone\"]}");
        f.put(P + "pao_oficios/x.json", "{\"race\":\"paorazas:x\",\"ingredients\":[],\"result\":\"minecraft:bread\"}");
        Host host = Mundo.nuevo(f);

        // Servidor: los válidos (y los del mod) cargados, los rotos salteados.
        var razas = RaceManager.all().keySet();
        var nodos = SkillManager.all().keySet();
        var misiones = MissionManager.all().keySet();
        // 16 is the mod's 15 races plus x.
        assertTrue(razas.contains(X) && razas.size() == 16 && !razas.contains(ROTO), razas::toString);
        assertTrue(nodos.contains(X) && !nodos.contains(ROTO) && nodos.size() > 1);
        assertTrue(misiones.contains(X) && !misiones.contains(ROTO) && misiones.size() > 1);
        assertEquals(razas, OficioManager.all().keySet()); // una receta por raza; la rota no aporta

        // Cliente: en un mismo proceso comparte los mapas estáticos con el servidor; lo que llega por el canal al
        // entrar es una copia decodificada: igual contenido, otras instancias.
        Map<?, ?> r = RaceManager.all(), n = SkillManager.all(), m = MissionManager.all(), o = OficioManager.all();
        // The maps are read before relog. Equal content with a different instance for X shows that
        // relog replaced them with decoded copies rather than keeping these.
        host.relog();
        for (Map<?, ?>[] par : new Map<?, ?>[][] {{r, RaceManager.all()}, {n, SkillManager.all()}, {m, MissionManager.all()}, {o, OficioManager.all()}}) {
            assertEquals(par[0], par[1]);
            assertNotSame(par[0].get(X), par[1].get(X));
        }

        // /reload tras editar la raza: datos nuevos y la raza reaplicada al jugador.
        RaceService.setRace(host.player, X);
        // Base health 20 plus the race's +2 gives 22.
        assertEquals(22, host.player.m_21233_());
        Files.writeString(host.world.resolve(P + "pao_races/x.json"), raza("Equis bis", 4));
        host.reload();
        assertEquals("Equis bis", ClientRaceHandler.localRace().name());
        // After reload the same race gives 20 + 4 = 24, so the new data was reapplied to the
        // player and not only synced.
        assertEquals(24, host.player.m_21233_());
    }
}
