// Stand-in for Minecraft 1.20.1 (net.minecraft.sounds.SoundEvents): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    public static final SoundEvent f_12275_ = register("entity.player.levelup");

    private static SoundEvent register(String id) {
        ResourceLocation rl = new ResourceLocation(id);
        return BuiltInRegistries.f_256894_.register(rl, SoundEvent.m_262824_(rl));
    }
}
