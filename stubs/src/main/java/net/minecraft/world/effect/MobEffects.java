// Stand-in for Minecraft 1.20.1 (net.minecraft.world.effect.MobEffects): vanilla effects, registered on load.
package net.minecraft.world.effect;

import static net.minecraft.world.effect.MobEffectCategory.BENEFICIAL;
import static net.minecraft.world.effect.MobEffectCategory.HARMFUL;
import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION;
import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_TOTAL;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Only thirteen effects are registered here; others from Minecraft, such as hunger or levitation,
 * don't exist.
 */
public final class MobEffects {
    private static final String U = "6c1f3b0e-2d4a-4e8b-9c7d-5a0b3e1f200";
    public static final MobEffect f_19596_ = reg("speed", BENEFICIAL).m_19472_(Attributes.f_22279_, U + "1", 0.2, MULTIPLY_TOTAL);
    public static final MobEffect f_19597_ = reg("slowness", HARMFUL).m_19472_(Attributes.f_22279_, U + "2", -0.15, MULTIPLY_TOTAL);
    public static final MobEffect f_19598_ = reg("haste", BENEFICIAL).m_19472_(Attributes.f_22283_, U + "3", 0.1, MULTIPLY_TOTAL);
    public static final MobEffect f_19600_ = reg("strength", BENEFICIAL).m_19472_(Attributes.f_22281_, U + "4", 3.0, ADDITION);
    public static final MobEffect f_19603_ = reg("jump_boost", BENEFICIAL);
    public static final MobEffect f_19605_ = reg("regeneration", BENEFICIAL);
    public static final MobEffect f_19606_ = reg("resistance", BENEFICIAL);
    public static final MobEffect f_19607_ = reg("fire_resistance", BENEFICIAL);
    public static final MobEffect f_19608_ = reg("water_breathing", BENEFICIAL);
    public static final MobEffect f_19611_ = reg("night_vision", BENEFICIAL);
    public static final MobEffect f_19614_ = reg("poison", HARMFUL);
    public static final MobEffect f_19615_ = reg("wither", HARMFUL);
    public static final MobEffect f_19592_ = reg("conduit_power", BENEFICIAL);

    private static MobEffect reg(String id, MobEffectCategory category) {
        // Every effect gets color 0 here, while Minecraft gives each effect its own color.
        return BuiltInRegistries.f_256974_.register(new ResourceLocation(id), new MobEffect(category, 0));
    }
}
