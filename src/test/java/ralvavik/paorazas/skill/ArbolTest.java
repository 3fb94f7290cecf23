/*
 * Drives the skill tree through the network path. Before each test, Mundo.nuevo builds a world
 * with the mod's nodes plus three datapack nodes, and every helper acts on the player it returns.
 * Unlocks are sent to the server as UnlockNode packets. Ranks, points and the client's copy from
 * ClientRaceHandler are then checked, while SkillService.canUnlock is asked directly for the
 * reason a node is refused.
 */
package ralvavik.paorazas.skill;

import static org.junit.jupiter.api.Assertions.*;
import static ralvavik.paorazas.skill.SkillService.Denial.*;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import ralvavik.paorazas.client.ClientRaceHandler;
import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.race.RaceData;
import ralvavik.paorazas.race.RaceService;

/** Árbol: UnlockNode → SkillService, con los nodos del mod y tres de un datapack. */
class ArbolTest {
    static final String P = "datapacks/p/data/t/pao_skills/";
    ServerPlayer p;

    @BeforeEach
    void mundo() throws Exception {
        p = Mundo.nuevo(Map.of(
                P + "todo.json", "{\"name\":\"T\",\"parents\":[\"paorazas:fuerza\",\"paorazas:agilidad\"],\"require\":\"all\"}",
                P + "ajeno.json", "{\"name\":\"A\",\"race\":\"paorazas:elfo\"}",
                P + "caro.json", "{\"name\":\"C\",\"max_rank\":3,\"cost_per_rank\":[1,3]}")).player;
    }

    static ResourceLocation id(String n) {
        // A bare name gets the paorazas namespace, so vigor becomes paorazas:vigor, while t:caro
        // is kept as written.
        return new ResourceLocation(n.contains(":") ? n : "paorazas:" + n);
    }

    void sube(String n) {
        ModNetwork.alServidor(new ModNetwork.UnlockNode(id(n)));
    }

    SkillService.Denial puede(String n) {
        return SkillService.canUnlock(p, id(n));
    }

    void puntos(int n) {
        RaceService.set(p, RaceService.data(p).grantPoints(n));
    }

    int rango(String n) {
        return RaceService.data(p).rankOf(id(n));
    }

    @Test
    void subeYElRechazoResincroniza() {
        RaceData antes = ClientRaceHandler.localData();
        sube("vigor"); // sin raza
        // Even a refused unlock must replace the client's data object, so the client is
        // resynchronised after a refusal.
        assertNotSame(antes, ClientRaceHandler.localData());
        assertEquals(0, rango("vigor"));

        RaceService.setRace(p, id("enano"));
        puntos(1);
        sube("vigor");
        assertEquals(1, rango("vigor"));
        // m_21233_ is getMaxHealth, so the rank has to reach the player's attributes and not only
        // the stored data.
        assertEquals(22, p.m_21233_(), 1e-6);
        assertEquals(1, ClientRaceHandler.localData().rankOf(id("vigor")));
        antes = ClientRaceHandler.localData();
        // The single granted point went on the first rank, so this attempt is refused for lack of
        // points.
        sube("vigor"); // sin puntos
        assertNotSame(antes, ClientRaceHandler.localData());
        assertEquals(1, rango("vigor"));
    }

    @Test
    void cadaNegativa() {
        assertEquals(NO_RACE, puede("vigor"));
        RaceService.setRace(p, id("enano"));
        assertEquals(UNKNOWN_NODE, puede("t:nada"));
        assertEquals(WRONG_RACE, puede("t:ajeno"));
        assertEquals(NO_POINTS, puede("vigor"));
        assertEquals(PARENT_LOCKED, puede("fuerza"));
        assertEquals(PARENT_LOCKED, puede("t:todo"));

        puntos(30);
        sube("vigor");
        sube("vigor");
        assertEquals(MAX_RANK, puede("vigor"));
        assertEquals(PARENT_LOCKED, puede("sentidos"));
        sube("fuerza");
        assertEquals(EXCLUDED, puede("agilidad"));
        // ANY: basta la fuerza; ALL: la agilidad excluida deja la rama inaccesible.
        assertEquals(OK, puede("sentidos"));
        assertEquals(PARENT_BLOCKED, puede("t:todo"));

        // Temple mitiga +0.025 de velocidad por rango; el enano tiene −0.1, tope 0.5 → 2 rangos.
        sube("temple");
        sube("temple");
        assertEquals(2, rango("temple"));
        assertEquals(MITIGATION_CAPPED, puede("temple"));
        // An override of 1.0 lets temple mitigate the whole 0.1 penalty, so a third rank, which
        // would reach 0.075, is allowed again.
        PaoConfig.INSTANCE.mitigationCapOverride.set(1.0);
        assertEquals(OK, puede("temple"));
        // PaoConfig.INSTANCE is static, so a leftover 1.0 would carry over into later tests.
        PaoConfig.INSTANCE.mitigationCapOverride.set(-1.0);

        // Costo por rango [1, 3]; el tercero repite el último escalón.
        RaceData d = RaceService.data(p);
        // Total points become the points spent plus 3, which leaves exactly 3 to spend whatever
        // the earlier ranks cost.
        RaceService.set(p, d.withPoints(SkillService.spentPoints(d) + 3));
        sube("t:caro");
        assertEquals(2, SkillService.availablePoints(RaceService.data(p)));
        // Rank 1 cost 1 and left 2, but rank 2 costs 3, so it is refused.
        assertEquals(NO_POINTS, puede("t:caro"));
        puntos(4);
        sube("t:caro");
        sube("t:caro");
        assertEquals(3, rango("t:caro"));
        // The 2 left plus 4 granted make 6, which pays for ranks 2 and 3 at 3 each and leaves 0.
        assertEquals(0, SkillService.availablePoints(RaceService.data(p)));
    }
}
