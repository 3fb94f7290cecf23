// Stand-in for Forge 47 (net.minecraftforge.fml.ModLoadingContext): context of the mod being constructed.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.*;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        ModLoader.CONFIGS.add(new ModConfig(type, spec, fileName));
    }
}
