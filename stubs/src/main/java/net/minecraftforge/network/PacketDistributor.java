// Stand-in for Forge 47 (net.minecraftforge.network.PacketDistributor): who a client-bound message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(s -> allPlayers());
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(s -> List.of(s.get()));
    /** Single level, single process: every player tracks every entity. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(s -> {
        Entity e = s.get();
        List<ServerPlayer> all = allPlayers();
        // An entity that is a player but not in the player list reaches only itself, and any other
        // entity reaches every listed player, where Forge sends to the players tracking the
        // entity.
        return e instanceof ServerPlayer sp && !all.contains(sp) ? List.of(sp) : all;
    });
    private final Function<Supplier<T>, List<ServerPlayer>> resolver;
    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> resolver) { this.resolver = resolver; }

    private static List<ServerPlayer> allPlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : List.copyOf(server.m_6846_().m_11314_());
    }

    public PacketTarget noArg() { return new PacketTarget(() -> resolver.apply(() -> null)); }
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> resolver.apply(input)); }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;
        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

        /** Host: the players this target reaches. */
        public List<ServerPlayer> players() { return players.get(); }
    }
}
