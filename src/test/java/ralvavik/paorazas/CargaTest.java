/*
 * Two tests check mod loading. The first builds a world through Mundo.nuevo with one extra
 * datapack file holding ROTA, then asserts that the registries hold the mod's entries, that the
 * custom attributes reach the player, that the server config file is written inside the world
 * folder, and that a command's race change shows up in the client handler. The second parses RAZA
 * directly with Race.CODEC and checks each decoded field. It then feeds ROTA's single attribute
 * entry to the entry codec alone and expects an error.
 */
package ralvavik.paorazas;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.client.ClientRaceHandler;
import ralvavik.paorazas.loot.FortunaModifier;
import ralvavik.paorazas.race.*;
import standin.Host;

/** El host carga el mod (registros, config, canal) y el codec de razas lee y rechaza. */
class CargaTest {
    /**
     * Fills every optional section at once: two attributes (the second with an explicit
     * operation), scales, traits, an ability with self and enemy effects, and cosmetics with both
     * parts and optional. One parse then covers most fields.
     */
    static final String RAZA = """
            {"name":"Gnomo","description":["Bajito."],"color":255,"order":3,"icon":"minecraft:bread",
             "attributes":[{"attribute":"minecraft:player.mining_efficiency","amount":2},
                           {"attribute":"minecraft:generic.movement_speed","amount":-0.1,"operation":"multiply_total"}],
             "scales":{"height":0.6},"traits":{"fortune_chance":0.5,"night_vision_below_y":40},
             "ability":{"name":"Chispa","cooldown_seconds":30,"radius":4,
                        "effects":[{"effect":"paorazas:frenesi","amplifier":1,"self_only":true}],
                        "enemy_effects":[{"effect":"minecraft:poison","below_y":0}]},
             "cosmetics":{"parts":["horns"],"optional":["tail"],"tint":16711680}}""";
    /**
     * A valid name with one attribute whose id is not registered, used both as datapack content
     * and as direct codec input.
     */
    static final String ROTA = "{\"name\":\"Rota\",\"attributes\":[{\"attribute\":\"minecraft:generic.nope\",\"amount\":1}]}";

    @Test
    void elHostCargaElMod() throws Exception {
        // The key is a path inside the world; the file becomes race paorazas:rota in datapack p,
        // which is looked up again below.
        Host host = Mundo.nuevo(Map.of("datapacks/p/data/paorazas/pao_races/rota.json", ROTA));
        // Registros: ítems, bloques, efectos, atributos, menús, patrones, el codec del GLM.
        hay(BuiltInRegistries.f_257033_, "tomo_de_habilidad", "prueba_de_oficio", "mineral_de_oficio", "mesa_de_oficios",
                "mena_de_oficio", "estandarte_shinigami", "witcher_banner_pattern");
        hay(BuiltInRegistries.f_256975_, "mesa_de_oficios", "mena_de_oficio_profunda", "estandarte_elfo", "estandarte_elfo_pared");
        hay(BuiltInRegistries.f_256974_, "sangrado", "frenesi", "suspiro", "estela", "enredadera", "piel_marina");
        hay(BuiltInRegistries.f_256951_, "jump_strength", "max_absorption", "safe_fall_distance");
        hay(BuiltInRegistries.f_256818_, "mesa_de_oficios");
        hay(BuiltInRegistries.f_256878_, "arquero", "witcher");
        // assertSame requires the exact CODEC instance to be the one registered under the id
        // fortuna, not an equal copy.
        assertSame(FortunaModifier.CODEC, ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.m_7745_(PaoRazas.id("fortuna")));
        // Los atributos propios llegan al jugador.
        assertEquals(0.42, ModAttributes.valor(host.player, ModAttributes.JUMP_STRENGTH), 1e-9);
        assertNotNull(host.player.m_21051_(ModAttributes.OXYGEN_BONUS.get()));
        // El archivo de config del servidor, escrito en el mundo.
        String toml = Files.readString(host.world.resolve("serverconfig/bomraces-server.toml"));
        assertTrue(toml.contains("allowReselect") && toml.contains("dailyQuota"), toml);
        // El canal: el comando cambia la raza en el servidor y el SyncPlayer la lleva al cliente.
        assertEquals(1, host.command("race set Alex \"paorazas:elfo\""));
        assertEquals(PaoRazas.id("elfo"), ClientRaceHandler.localData().race().orElseThrow());
        // La raza con un atributo desconocido: DFU 6.0.8 la carga sin atributos.
        assertEquals(List.of(), RaceManager.get(PaoRazas.id("rota")).attributes());
    }

    /**
     * Checks each id under the mod namespace; the failure message names the registry key and the
     * missing id.
     */
    private static void hay(Registry<?> registro, String... ids) {
        for (String id : ids) assertTrue(registro.containsKey(PaoRazas.id(id)), registro.m_123023_() + " sin " + id);
    }

    @Test
    void elCodecDeRazaLeeYRechaza() throws Exception {
        Mundo.nuevo();
        // The second argument receives the codec's error message, so fail reports that message
        // instead of a generic exception.
        Race r = Race.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(RAZA)).getOrThrow(false, m -> fail(m));
        // The decoded list keeps the JSON order: mining efficiency first, movement speed second.
        assertEquals(List.of(ModAttributes.MINING_EFFICIENCY.get(), net.minecraft.world.entity.ai.attributes.Attributes.f_22279_),
                r.attributes().stream().map(Race.AttrEntry::attribute).toList());
        assertEquals(AttributeModifier.Operation.MULTIPLY_TOTAL, r.attributes().get(1).operation());
        assertEquals(Map.of("height", 0.6F), r.scales());
        assertEquals(0.5F, r.traits().fortuneChance());
        assertEquals(40, r.traits().nightVisionBelowY().orElseThrow());
        RaceAbility a = r.ability().orElseThrow();
        // cooldown_seconds 30 is stored in ticks at 20 per second: 30 × 20 = 600.
        assertEquals(600, a.cooldownTicks());
        assertTrue(a.enArea() && a.effects().get(0).selfOnly());
        assertSame(MobEffects.f_19614_, a.enemyEffects().get(0).effect());
        // todas returns parts followed by optional: ["horns"] + ["tail"].
        assertEquals(List.of("horns", "tail"), r.cosmetics().todas());
        // The JSON tint 16711680 is 0xFF0000.
        assertEquals(0xFF0000, r.cosmetics().tint());
        // Un atributo desconocido se rechaza nombrando la clave.
        String error = Race.AttrEntry.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(ROTA).getAsJsonObject()
                .getAsJsonArray("attributes").get(0)).error().orElseThrow().message();
        assertTrue(error.contains("minecraft:generic.nope"), error);
    }
}
