// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.resources.ResourceManager): resources of the loaded packs.
package net.minecraft.server.packs.resources;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager extends ResourceProvider {
    Map<ResourceLocation, List<Resource>> listResourceStacks(String dir, Predicate<ResourceLocation> filter);

    default Map<ResourceLocation, Resource> listResources(String dir, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        listResourceStacks(dir, filter).forEach((id, stack) -> out.put(id, stack.get(stack.size() - 1)));
        return out;
    }
}
