// Stand-in for Forge 47 (net.minecraftforge.fml.ModList): ids of the loaded mods (filled by ModLoader).
package net.minecraftforge.fml;

import java.util.*;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    final Set<String> ids = new LinkedHashSet<>();
    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return ids.contains(modId); }
}
