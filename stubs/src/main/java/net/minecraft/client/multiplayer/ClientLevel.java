// Stand-in for Minecraft 1.20.1: the client's view of the in-process server level.
package net.minecraft.client.multiplayer;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    /** Host: the server level this client shows. */
    public final Level server;
    private final Map<UUID, AbstractClientPlayer> players = new HashMap<>();

    public ClientLevel(Level server) { super(true); this.server = server; }

    @Override public long m_46467_() { return server.m_46467_(); }
    @Override public BlockState m_8055_(BlockPos pos) { return server.m_8055_(pos); }
    @Override public @Nullable BlockEntity m_7702_(BlockPos pos) { return server.m_7702_(pos); }

    /**
     * Entities come straight from the server level, with players swapped for synced client copies;
     * Minecraft's client level looks only in its own entity storage.
     */
    @Override
    public @Nullable Entity m_6815_(int id) { return server.m_6815_(id) instanceof Player p ? clientPlayer(p) : server.m_6815_(id); }

    /** Host: the client copy of a server player (own: LocalPlayer), synced. */
    public AbstractClientPlayer clientPlayer(Player p) {
        LocalPlayer me = Minecraft.m_91087_().f_91074_;
        AbstractClientPlayer c = me != null && me.m_20148_().equals(p.m_20148_()) ? me : players.computeIfAbsent(p.m_20148_(), u -> new AbstractClientPlayer(this, p.m_36316_()) {});
        if (c == p) return c;
        c.m_20234_(p.m_19879_());
        c.m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_());
        c.f_19854_ = p.f_19854_; c.f_19855_ = p.f_19855_; c.f_19856_ = p.f_19856_;
        c.f_19797_ = p.f_19797_; c.yRot = p.yRot; c.xRot = p.xRot; c.invisible = p.invisible;
        return c;
    }

    /** Host: the entities, players as client copies. */
    public List<Entity> visibleEntities() { return List.copyOf(server.entities()).stream().map(e -> e instanceof Player p ? clientPlayer(p) : e).toList(); }
}
