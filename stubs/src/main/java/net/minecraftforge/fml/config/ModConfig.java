// Stand-in for Forge 47 (net.minecraftforge.fml.config.ModConfig): a registered config file.
package net.minecraftforge.fml.config;

public record ModConfig(ModConfig.Type getType, IConfigSpec<?> getSpec, String getFileName) {
    public enum Type { SERVER }
}
