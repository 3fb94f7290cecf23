// Stand-in for Forge 47 (net.minecraftforge.network.NetworkEvent): holds the per-message Context.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        @Nullable private final ServerPlayer sender;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        @Nullable
        public ServerPlayer getSender() { return sender; }

        /** Single-threaded host: the work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        /**
         * The flag is ignored here, while Forge records on the context whether the packet was
         * handled.
         */
        public void setPacketHandled(boolean packetHandled) {}
    }
}
