// Stand-in for Forge 47 (net.minecraftforge.server.ServerLifecycleHooks): the running integrated server.
package net.minecraftforge.server;

import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    @Nullable private static MinecraftServer currentServer;

    @Nullable
    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** Host: set when the server starts, null when it stops. */
    public static void setCurrentServer(@Nullable MinecraftServer server) { currentServer = server; }
}
