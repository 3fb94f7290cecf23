/*
 * Builds a datapack race "b" whose JSON carries nine vanilla attribute modifiers, then starts a
 * fresh world with it before each test. The tests compare game behaviour without the race and with
 * it: break speed with and without a tool, jump velocity, fall damage, mining and air underwater,
 * sneaking movement speed and burning time.
 */
package ralvavik.paorazas.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import standin.Host;

/** Los atributos propios que el juego no usa por sí mismo (AtributosEvents). */
class AtributosTest {
    Host host;
    ServerPlayer p;

    @BeforeEach
    void raza() throws Exception {
        StringBuilder json = new StringBuilder("{\"name\":\"B\",\"attributes\":[");
        String[] mas = {"player.mining_efficiency", "5", "player.block_break_speed", "1", "player.submerged_mining_speed", "0.2",
                "generic.jump_strength", "0.2", "generic.safe_fall_distance", "4", "generic.fall_damage_multiplier", "1",
                "generic.oxygen_bonus", "1024", "player.sneaking_speed", "0.3", "generic.burning_time", "-0.5"};
        // Pairs are read two at a time, and a comma is added before every entry but the first. The
        // first entry is {"attribute":"minecraft:player.mining_efficiency","amount":5}.
        for (int i = 0; i < mas.length; i += 2)
            json.append(i > 0 ? "," : "").append("{\"attribute\":\"minecraft:").append(mas[i]).append("\",\"amount\":").append(mas[i + 1]).append('}');
        // Appending "]}" closes the attributes array and the race object opened at 493.
        host = Mundo.nuevo(Map.of("datapacks/p/data/paorazas/pao_races/b.json", json + "]}"));
        p = host.player;
    }

    @Test
    void romperSaltarYCaer() {
        host.breakBlock("stone", "iron_pickaxe");
        assertEquals(6f, host.breakSpeed); // sin raza, la velocidad del juego
        host.command("race set Alex \"paorazas:b\"");
        host.breakBlock("stone", "iron_pickaxe");
        // The pickaxe's 6 plus 5 from mining_efficiency gives 11, and block_break_speed doubles it
        // to 22.
        assertEquals((6f + 5f) * 2f, host.breakSpeed, 1e-4);
        host.breakBlock("stone", null); // la eficiencia solo con la herramienta adecuada
        // By hand the base speed 1 gets no efficiency and is only doubled, giving 2.
        assertEquals(2f, host.breakSpeed, 1e-4);

        p.jump();
        // The vanilla jump velocity 0.42 plus the 0.2 from jump_strength gives 0.62.
        assertEquals(0.62, p.m_20184_().f_82480_, 1e-6);

        // 10 bloques - 4 de más seguros = 6; (6 - 3) × 2 = 6 de daño.
        p.causeFall(10);
        // 20 health minus the 6 damage worked out above leaves 14.
        assertEquals(14f, p.m_21223_(), 1e-4);
    }

    @Test
    void aguaAgachadoYFuego() {
        host.command("race set Alex \"paorazas:b\"");
        p.inWater = p.eyeInWater = true;
        host.breakBlock("stone", null);
        assertEquals(0.8f, host.breakSpeed, 1e-4); // el juego: un quinto bajo el agua; ×2 del bloque, ×0.4/0.2
        host.tick(20);
        // With oxygen_bonus the air supply stays above 290 of 300 after 20 ticks underwater.
        assertTrue(p.m_20146_() > 290, "aire " + p.m_20146_());
        p.inWater = p.eyeInWater = false;

        p.crouching = true;
        host.tick(1);
        assertEquals(0.2, p.m_21051_(Attributes.f_22279_).m_22135_(), 1e-6);
        p.crouching = false;
        host.tick(1);
        assertEquals(0.1, p.m_21051_(Attributes.f_22279_).m_22135_(), 1e-6);

        p.m_7311_(100);
        host.tick(10);
        // Two of the 100 fire ticks are removed per game tick: 100 − 2 × 10 = 80.
        assertEquals(80, p.m_20094_()); // la mitad del fuego: un tick más por tick
    }
}
