/*
 * Each test starts a fresh world with a datapack holding race x and its traits, skill node n
 * (fire_immune) and item tag veda holding apple. It then sets Alex to race x and asserts that this
 * succeeds. One test ticks 20 at a time through roofed daylight, open sky low down at low health,
 * and water. Another checks damage and effect traits before and after unlocking the node. The last
 * posts item-use events for forbidden and allowed food.
 */
package ralvavik.paorazas.event;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.effect.MobEffects.*;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import ralvavik.paorazas.net.ModNetwork;
import ralvavik.paorazas.race.ModEffects;
import standin.Host;

/** Los rasgos de una raza de datapack actuando sobre el jugador. */
class RasgosTest {
    static final String P = "datapacks/p/data/paorazas/";
    Host host;
    ServerPlayer p;

    @BeforeEach
    void raza() throws Exception {
        host = Mundo.nuevo(Map.of(P + "pao_races/x.json", """
                {"name":"X","attributes":[{"attribute":"minecraft:generic.armor","amount":6}],"traits":{
                "night_vision_below_y":40,"water_damage_per_second":4,"conduit_in_water":true,"water_breathing":true,
                "strength_below_health_pct":0.5,"strength_amplifier":1,"regeneration_amplifier":0,"permanent_resistance":0,
                "extra_exhaustion_per_second":1,"slow_above_armor":5,"sun_burn":true,"forbidden_armor":["minecraft:iron_helmet"],
                "poison_immune":true,"retaliate_chance":1,"retaliate_wither":true,"bleed_chance":1,
                "forbidden_food":["minecraft:bread"],"forbidden_food_tag":"paorazas:veda"}}""",
                P + "pao_skills/n.json", "{\"name\":\"N\",\"race\":\"paorazas:x\",\"traits\":{\"fire_immune\":true}}",
                P + "tags/items/veda.json", "{\"values\":[\"minecraft:apple\"]}"));
        p = host.player;
        assertEquals(1, host.command("race set Alex \"paorazas:x\""));
    }

    @Test
    void rasgosDeCadaSegundo() {
        // De día bajo techo, vida llena, a Y 64, con la armadura prohibida puesta.
        host.server.m_129783_().m_7731_(new BlockPos(0, 70, 0), Host.block("stone").m_49966_(), 3);
        // The iron helmet is listed in forbidden_armor, so after the ticks it must leave the head
        // slot (703) and end up in inventory slot 0 (704).
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(Host.item("iron_helmet")));
        host.tick(20);
        assertTrue(p.m_21023_(f_19605_) && p.m_21023_(f_19606_) && p.m_21023_(f_19597_));
        assertFalse(p.m_21023_(f_19611_) || p.m_21023_(f_19600_) || p.m_21023_(f_19592_) || p.m_21023_(f_19608_));
        assertEquals(0, p.m_20094_());
        // extra_exhaustion_per_second 1 over 20 ticks adds exactly 1 exhaustion.
        assertEquals(1f, p.m_36324_().exhaustion, 1e-4);
        assertTrue(p.m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertEquals(Host.item("iron_helmet"), p.m_150109_().m_8020_(0).m_41720_());

        // A cielo abierto, bajo Y 40 y con menos de la mitad de la vida.
        host.server.m_129783_().m_46859_(new BlockPos(0, 70, 0), false);
        p.m_6034_(p.m_20185_(), 30, p.m_20189_());
        // Max health is 20 (the race adds only armor), so 8 is below the 0.5 fraction set by
        // strength_below_health_pct.
        p.m_21153_(8);
        host.tick(20);
        assertTrue(p.m_21023_(f_19611_) && p.m_20094_() > 0);
        assertEquals(1, p.m_21124_(f_19600_).m_19564_());

        // En el agua: conducto, respiración y daño.
        p.inWater = p.eyeInWater = true;
        float vida = p.m_21223_();
        host.tick(20);
        assertTrue(p.m_21023_(f_19592_) && p.m_21023_(f_19608_));
        // water_damage_per_second 4 over 20 ticks in water must lower health.
        assertTrue(p.m_21223_() < vida);
    }

    @Test
    void rasgosDeDanoYDelNodo() {
        // Sin el nodo el fuego quema; con él (fire_immune del nodo) no llega.
        assertTrue(p.m_6469_(p.m_269291_().source("inFire", null), 4));
        host.command("race points Alex 1");
        // The single point granted at 726 pays for the unlock request sent as a network packet to
        // the server.
        ModNetwork.alServidor(new ModNetwork.UnlockNode(new ResourceLocation("paorazas:n")));
        float vida = p.m_21223_();
        assertFalse(p.m_6469_(p.m_269291_().source("inFire", null), 4));
        assertEquals(vida, p.m_21223_());

        assertFalse(p.m_7292_(new MobEffectInstance(f_19614_, 100, 0, false, true, true)));
        assertFalse(p.m_21023_(f_19614_));

        LivingEntity zombi = (LivingEntity) host.spawn("zombie");
        // retaliate_chance 1 makes the reaction certain: the attacking zombie loses health and
        // gains the effect checked.
        assertTrue(p.m_6469_(p.m_269291_().source("mob", zombi), 2));
        assertTrue(zombi.m_21223_() < zombi.m_21233_() && zombi.m_21023_(f_19615_));

        LivingEntity vaca = (LivingEntity) host.spawn("cow");
        vaca.m_6469_(vaca.m_269291_().m_269075_(p), 1);
        assertTrue(vaca.m_21023_(ModEffects.SANGRADO.get()));
        // The player's hit on the cow always bleeds it (bleed_chance 1), but the retaliation
        // effect appears only on entities that hit the player.
        assertFalse(vaca.m_21023_(f_19615_));
    }

    @Test
    void comidaProhibida() {
        // Bread is forbidden by item id, apple through the veda tag, and cod by neither; Forge's
        // post returns true when a listener cancels the event.
        for (String comida : new String[] {"bread", "apple", "cod"})
            assertEquals(!comida.equals("cod"), MinecraftForge.EVENT_BUS.post(
                    new LivingEntityUseItemEvent.Start(p, new ItemStack(Host.item(comida)), 32)), comida);
    }
}
