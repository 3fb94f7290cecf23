// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.attributes.Attributes): vanilla attributes, registered on load.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    public static final Attribute f_22276_ = reg("generic.max_health", 20, 1, 1024);
    public static final Attribute f_22278_ = reg("generic.knockback_resistance", 0, 0, 1);
    public static final Attribute f_22279_ = reg("generic.movement_speed", 0.7, 0, 1024);
    public static final Attribute f_22281_ = reg("generic.attack_damage", 2, 0, 2048);
    public static final Attribute f_22283_ = reg("generic.attack_speed", 4, 0, 1024);
    public static final Attribute f_22284_ = reg("generic.armor", 0, 0, 30);
    public static final Attribute f_22285_ = reg("generic.armor_toughness", 0, 0, 20);
    public static final Attribute f_22286_ = reg("generic.luck", 0, -1024, 1024);

    private static Attribute reg(String id, double def, double min, double max) {
        return BuiltInRegistries.f_256951_.register(new ResourceLocation(id), new RangedAttribute("attribute.name." + id, def, min, max));
    }
}
