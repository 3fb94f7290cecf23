// Stand-in for Forge 47 (net.minecraftforge.common.ForgeMod): Forge's own attributes, registered when the class loads.
package net.minecraftforge.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final RegistryObject<Attribute> SWIM_SPEED = attribute("swim_speed", new RangedAttribute("forge.swim_speed", 1.0D, 0.0D, 1024.0D).m_22084_(true));

    /**
     * Registers as soon as the class loads, whereas Forge fills this RegistryObject later through
     * a deferred register.
     */
    private static RegistryObject<Attribute> attribute(String name, Attribute attribute) {
        ResourceLocation id = new ResourceLocation("forge", name);
        return RegistryObject.of(id, BuiltInRegistries.f_256951_.register(id, attribute));
    }
}
