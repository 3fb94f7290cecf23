// Stand-in for Forge 47 (net.minecraftforge.fml.config.IConfigSpec): a config specification.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Host: reads the TOML file, corrects invalid values and writes it back when needed. */
    void loadHost(Path file);
}
