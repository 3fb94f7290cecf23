// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.CommandSourceStack): who runs a command (a player or the server console).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.LoggerFactory;

public class CommandSourceStack implements SharedSuggestionProvider {
    @Nullable private final ServerPlayer player;
    private final MinecraftServer server;

    private CommandSourceStack(@Nullable ServerPlayer player, MinecraftServer server) {
        this.player = player;
        this.server = server;
    }

    public static CommandSourceStack forPlayer(ServerPlayer player) { return new CommandSourceStack(player, player.m_20194_()); }

    public MinecraftServer getServer() { return server; }

    public @Nullable ServerPlayer getPlayer() { return player; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new SimpleCommandExceptionType(Component.m_237115_("permissions.requires.player")).create();
        return player;
    }

    public boolean m_6761_(int level) { return (player == null ? 4 : player.permissionLevel) >= level; }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        Component msg = message.get();
        send(msg);
        if (broadcastToOps) {
            Component name = player != null ? player.m_5446_() : Component.m_237113_("Server");
            // Here ops are players of permission level 2 or more, with no game-rule check and no
            // italics; Minecraft sends only to operators when command feedback is on, and may also
            // log to the console.
            for (ServerPlayer op : server.m_6846_().m_11314_())
                if (op != player && op.permissionLevel >= 2)
                    op.m_213846_(Component.m_237110_("chat.type.admin", name, msg).m_130940_(ChatFormatting.GRAY));
        }
    }

    public void m_81352_(Component message) { send(message.m_6881_().m_130940_(ChatFormatting.RED)); }

    private void send(Component msg) {
        if (player != null) player.m_213846_(msg);
        else LoggerFactory.getLogger("Server").info(msg.getString());
    }
}
