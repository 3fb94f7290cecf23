// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.ResourceProvider): looks up one resource.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    Optional<Resource> m_213713_(ResourceLocation id);
}
