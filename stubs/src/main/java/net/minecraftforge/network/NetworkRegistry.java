// Stand-in for Forge 47 (net.minecraftforge.network.NetworkRegistry): creates channels.
package net.minecraftforge.network;

import java.util.function.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        String v = networkProtocolVersion.get();
        // The predicates test only the channel's own version, while Forge applies them to the
        // remote side's version when a connection is made.
        if (!clientAcceptedVersions.test(v) || !serverAcceptedVersions.test(v)) throw new IllegalStateException(name + " rejects its own version " + v);
        return new SimpleChannel(name);
    }
}
