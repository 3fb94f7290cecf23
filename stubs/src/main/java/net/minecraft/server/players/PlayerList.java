// Stand-in for Minecraft 1.20.1 (net.minecraft.server.players.PlayerList): the players on the server.
package net.minecraft.server.players;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /**
     * Returns a copy, so a list already taken doesn't change when players join or leave; Minecraft
     * returns its live list.
     */
    public List<ServerPlayer> m_11314_() { return List.copyOf(players); }

    public @Nullable ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** Host: join (no events). */
    public void add(ServerPlayer p) {
        players.add(p);
        p.m_9236_().addEntity(p);
    }

    public void remove(ServerPlayer p) {
        players.remove(p);
        p.m_9236_().removeEntity(p);
    }

    /** respawn: new player (same profile/id), restoreFrom, PlayerRespawnEvent. */
    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        remove(old);
        old.invalidateCaps();
        ServerPlayer p = new ServerPlayer(server, server.m_129783_(), old.m_36316_());
        p.m_20234_(old.m_19879_());
        p.permissionLevel = old.permissionLevel;
        p.m_9015_(old, keepEverything);
        add(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p, keepEverything));
        return p;
    }
}
