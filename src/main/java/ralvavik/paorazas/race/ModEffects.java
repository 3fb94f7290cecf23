/*
 * Declares the mod's status effects in one Forge deferred register under the paorazas namespace.
 * Most entries come from simple and differ only by id and color. ENREDADERA and FRENESI add
 * attribute modifiers, while SANGRADO, SUSPIRO and ESTELA override methods whose math reads the
 * tuning constants at the top. Nothing is registered until register is called with the mod bus,
 * and the RegistryObject fields resolve only after registration has run.
 */
package ralvavik.paorazas.race;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Efectos de estado del mod, registrados bajo el namespace {@code paorazas}.
 */
public final class ModEffects {

    private ModEffects() {}

    // ---------------------------------------------------------------- constantes tuneables

    /** Corazones que cura cada nivel de {@link #SUSPIRO}. */
    public static final int SUSPIRO_CORAZONES = 5;

    /** Empuje por nivel de {@link #ESTELA} en la dirección de la mirada. */
    public static final double ESTELA_EMPUJE = 2.2;

    /** Daño por mordida del {@link #SANGRADO}. */
    public static final float SANGRADO_DANO = 1.0F;

    /** Cada cuántos ticks muerde el {@link #SANGRADO} (20 = una mordida por segundo). */
    public static final int SANGRADO_INTERVALO = 20;

    /**
     * Each field below is queued here when the class initializes; the suppliers that build the
     * MobEffect instances run later, when the register gets its registry event.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "paorazas");

    /** Efecto benéfico sin comportamiento propio. */
    private static RegistryObject<MobEffect> simple(String id, int color) {
        // The empty braces make an anonymous MobEffect subclass with no overrides, and the id
        // becomes the path under paorazas, so "brasa" is stored as paorazas:brasa.
        return EFFECTS.register(id, () -> new MobEffect(MobEffectCategory.BENEFICIAL, color) {});
    }

    // ---------------------------------------------------------------- efectos simples

    public static final RegistryObject<MobEffect> BRASA = simple("brasa", 0xFF6A00);

    /**
     * These entries add no modifiers or overrides, so having one changes nothing by itself; any
     * effect depends on code elsewhere checking for them.
     */
    public static final RegistryObject<MobEffect> SED = simple("sed", 0x8B1A1A);

    public static final RegistryObject<MobEffect> PULSO = simple("pulso", 0x9BE8A0);
    public static final RegistryObject<MobEffect> GUARDIA = simple("guardia", 0xC9B037);

    public static final RegistryObject<MobEffect> ENREDAR = simple("enredar", 0x6B8E23);
    public static final RegistryObject<MobEffect> PONZONA = simple("ponzona", 0x4CAF50);
    public static final RegistryObject<MobEffect> VETA = simple("veta", 0x8C7853);
    public static final RegistryObject<MobEffect> TREPA = simple("trepa", 0xB08A5A);
    public static final RegistryObject<MobEffect> SEGADOR = simple("segador", 0x30303A);
    public static final RegistryObject<MobEffect> ASCUAS = simple("ascuas", 0xE85D04);
    public static final RegistryObject<MobEffect> COLMILLO = simple("colmillo", 0x5A8F29);

    public static final RegistryObject<MobEffect> PIEL_MARINA = simple("piel_marina", 0x3FB8C9);

    // ---------------------------------------------------------------- efectos con comportamiento

    /** Inmoviliza: anula la velocidad de movimiento mientras dura. */
    public static final RegistryObject<MobEffect> ENREDADERA = EFFECTS.register("enredadera",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x3E6B23) {}
                    .m_19472_(Attributes.f_22279_, "8d2f6a51-3c7e-4b19-9a6d-1f0e2c3b4a01",
                            -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));

    /** Daño mágico periódico hasta que el efecto se acabe. */
    public static final RegistryObject<MobEffect> SANGRADO = EFFECTS.register("sangrado",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0xB00020) {
                @Override
                public void m_6742_(LivingEntity objetivo, int amplificador) {
                    // Damage is dealt only when m_5776_ on the entity's m_9236_ returns false;
                    // ESTELA uses the same guard.
                    if (!objetivo.m_9236_().m_5776_()) {
                        // Each bite deals SANGRADO_DANO whatever the amplifier, so a higher level
                        // does not raise the damage.
                        objetivo.m_6469_(objetivo.m_269291_().m_269425_(), SANGRADO_DANO);
                    }
                }

                @Override
                public boolean m_6584_(int duracion, int amplificador) {
                    // This returns true only when the remaining duration is a multiple of
                    // SANGRADO_INTERVALO. A 100-tick effect with interval 20 is true at 100, 80,
                    // 60, 40 and 20, which gives five bites. The interval must stay above zero,
                    // because modulo by zero throws.
                    return duracion % SANGRADO_INTERVALO == 0;
                }
            });

    /** Más velocidad de ataque y de movimiento. */
    public static final RegistryObject<MobEffect> FRENESI = EFFECTS.register("frenesi",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF4FA3) {}
                    .m_19472_(Attributes.f_22283_, "8d2f6a51-3c7e-4b19-9a6d-1f0e2c3b4a02",
                            0.5, AttributeModifier.Operation.MULTIPLY_BASE)
                    .m_19472_(Attributes.f_22279_, "8d2f6a51-3c7e-4b19-9a6d-1f0e2c3b4a03",
                            0.2, AttributeModifier.Operation.MULTIPLY_BASE));

    /** Cura inmediata al aplicarse, mayor con cada nivel. */
    public static final RegistryObject<MobEffect> SUSPIRO = EFFECTS.register("suspiro",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFD966) {
                @Override
                public void m_6385_(LivingEntity objetivo, AttributeMap atributos, int amplificador) {
                    // The parent method runs first, so its handling is kept and the healing is
                    // added on top.
                    super.m_6385_(objetivo, atributos, amplificador);
                    // The constant counts hearts, so it is doubled into health points and scaled
                    // by level: amplifier 0 heals 2 × 5 × 1 = 10 points, and amplifier 1 heals 20.
                    objetivo.m_5634_(2.0F * SUSPIRO_CORAZONES * (amplificador + 1));
                }
            });

    /** Empuje en la dirección de la mirada al aplicarse. */
    public static final RegistryObject<MobEffect> ESTELA = EFFECTS.register("estela",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x3AA5C4) {
                @Override
                public void m_6385_(LivingEntity objetivo, AttributeMap atributos, int amplificador) {
                    super.m_6385_(objetivo, atributos, amplificador);
                    // Everything below is skipped when m_5776_ returns true.
                    if (objetivo.m_9236_().m_5776_()) {
                        return;
                    }
                    // The vector from m_20154_ is scaled by ESTELA_EMPUJE times the level, so
                    // amplifier 0 gives a factor of 2.2 and amplifier 2 gives 6.6.
                    objetivo.m_20256_(objetivo.m_20154_().m_82490_(ESTELA_EMPUJE * (amplificador + 1)));
                    objetivo.f_19864_ = true;
                    objetivo.m_183634_();
                }
            });

    /** Engancha los efectos al bus de mods. */
    public static void register(IEventBus modBus) {
        // This is a static method of this class, so calling it first initializes every effect
        // field above; all entries are queued before the bus is attached.
        EFFECTS.register(modBus);
    }
}
