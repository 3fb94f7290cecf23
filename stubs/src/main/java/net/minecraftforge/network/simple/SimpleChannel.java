// Stand-in for Forge 47 (net.minecraftforge.network.simple.SimpleChannel): each message is encoded to a buffer, decoded, then handled in-process.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Messages never leave the process: each send encodes, decodes and handles the message at once,
 * with no connection or version handshake as in Forge.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Object, MessageBuilder<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    // Client-bound: delivered only to the in-process client's player (NetworkHooks.clientPlayer), others dropped.
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        for (ServerPlayer p : target.players()) {
            if (p.m_20148_().equals(NetworkHooks.clientPlayer)) transmit(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    public <MSG> void sendToServer(MSG message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Forge sends the packet over the client's connection, but here it is dropped silently
        // when no server runs or the client's player is not logged in.
        ServerPlayer sender = server == null ? null : server.m_6846_().m_11259_(NetworkHooks.clientPlayer);
        if (sender != null) transmit(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    @SuppressWarnings("unchecked")
    private void transmit(Object message, NetworkDirection direction, ServerPlayer sender) {
        MessageBuilder<Object> info = (MessageBuilder<Object>) messages.get(message.getClass());
        if (info == null || info.direction != direction) throw new IllegalArgumentException(message.getClass() + " is not registered as " + direction + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(info.id);
        info.encoder.accept(message, buf);
        MessageBuilder<Object> target = (MessageBuilder<Object>) messages.get(buf.m_130242_());
        Object decoded = target.decoder.apply(buf);
        if (buf.readableBytes() > 0) org.slf4j.LoggerFactory.getLogger("SimpleChannel").warn("{}: {} bytes left after decoding {}", name, buf.readableBytes(), target.type);
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
        target.handler.accept(decoded, () -> ctx);
    }

    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<MSG, FriendlyByteBuf> encoder = (m, b) -> {};
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
            this.handler = (m, ctx) -> {
                ctx.get().enqueueWork(() -> handler.accept(m, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            if (channel.messages.containsKey(id) || channel.messages.containsKey(type)) throw new IllegalArgumentException("Message id or class taken: " + id + " " + type);
            channel.messages.put(id, this);
            channel.messages.put(type, this);
        }
    }
}
