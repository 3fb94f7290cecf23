// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level.ServerLevel): the server's level (entities tick here; particles recorded).
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /** Host: particles sent, in order. */
    public final List<Particles> particles = new ArrayList<>();

    public record Particles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }

    /** addFreshEntity. */
    public boolean m_7967_(Entity e) {
        e.setLevel(this);
        addEntity(e);
        return true;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, x, y, z, count, dx, dy, dz, speed));
        // Counts every player on the server, where Minecraft counts only the players near enough
        // to be sent the particles.
        return server.m_6846_().m_11314_().size();
    }

    /** Host: time + 1, entities tick. */
    public void tick() {
        tickTime();
        for (Entity e : new ArrayList<>(entities())) if (entities().contains(e)) e.tick();
    }
}
