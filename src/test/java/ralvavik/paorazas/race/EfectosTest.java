package ralvavik.paorazas.race;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import org.junit.jupiter.api.Test;
import ralvavik.paorazas.Mundo;
import standin.Host;

/** Los efectos del mod (ModEffects). */
class EfectosTest {

    static void poner(LivingEntity e, MobEffect efecto, int ticks, int nivel) {
        assertTrue(e.m_7292_(new MobEffectInstance(efecto, ticks, nivel, false, true, true)));
    }

    static double valor(LivingEntity e, Attribute a) {
        return e.m_21051_(a).m_22135_();
    }

    @Test
    void efectos() throws Exception {
        Host host = Mundo.nuevo();
        ServerPlayer p = host.player;

        // Sangrado: una mordida de 1 cada 20 ticks.
        LivingEntity vaca = (LivingEntity) host.spawn("cow");
        poner(vaca, ModEffects.SANGRADO.get(), 40, 0);
        host.tick(20);
        assertEquals(19f, vaca.m_21223_());
        host.tick(1);
        assertEquals(18f, vaca.m_21223_());

        // Suspiro: 5 corazones por nivel al aplicarse.
        p.m_21153_(2);
        poner(p, ModEffects.SUSPIRO.get(), 20, 0);
        // 2 + 5 hearts (10 health) = 12.
        assertEquals(12f, p.m_21223_());
        // Otra que no cambia nada (más corta) no vuelve a curar.
        p.m_21153_(2);
        // A shorter instance changes nothing, so it is refused and does not heal.
        assertFalse(p.m_7292_(new MobEffectInstance(ModEffects.SUSPIRO.get(), 10, 0, false, true, true)));
        assertEquals(2f, p.m_21223_());

        // Estela: empuje de 2.2 por nivel hacia donde mira; la caída se olvida.
        p.f_19789_ = 5;
        poner(p, ModEffects.ESTELA.get(), 20, 1);
        // Amplifier 1 is level 2: 2 × 2.2 = 4.4.
        assertEquals(4.4, p.m_20184_().f_82481_, 1e-6);
        assertTrue(p.f_19864_);
        assertEquals(0f, p.f_19789_);

        // Frenesí y enredadera: modificadores mientras duran, fuera al acabar.
        poner(p, ModEffects.FRENESI.get(), 5, 0);
        // FRENESI takes the player's values from 4 to 6 and from 0.1 to 0.12.
        assertEquals(6.0, valor(p, f_22283_), 1e-6);
        assertEquals(0.12, valor(p, f_22279_), 1e-6);
        poner(vaca, ModEffects.ENREDADERA.get(), 5, 0);
        // ENREDADERA cuts the cow's 0.25 to 0.
        assertEquals(0.0, valor(vaca, f_22279_), 1e-6);
        // Five ticks outlast the 5-tick effects, so all their modifiers are removed and the base
        // values return.
        host.tick(5);
        assertEquals(4.0, valor(p, f_22283_), 1e-6);
        assertEquals(0.1, valor(p, f_22279_), 1e-6);
        assertEquals(0.25, valor(vaca, f_22279_), 1e-6);
    }
}
