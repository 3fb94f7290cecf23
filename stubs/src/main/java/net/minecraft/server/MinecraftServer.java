// Stand-in for Minecraft 1.20.1 (net.minecraft.server.MinecraftServer): host integrated server (one level, players, commands, loot, data).
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.scores.Scoreboard;

public class MinecraftServer {
    public ResourceManager resources;
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final LootDataManager lootData = new LootDataManager();
    private final Scoreboard scoreboard = new Scoreboard();
    /**
     * The only level, which every lookup returns; Minecraft keeps one level per dimension.
     */
    private final ServerLevel overworld = new ServerLevel(this);

    public MinecraftServer(Path worldDir) throws IOException {
        resources = dataPacks(worldDir);
    }

    /** Host: the data packs, the classpath ones then world/datapacks/* (scanned again on each reload). */
    public static ResourceManager dataPacks(Path worldDir) throws IOException {
        List<Path> roots = new ArrayList<>(MultiPackResourceManager.classpathRoots());
        if (Files.isDirectory(worldDir.resolve("datapacks"))) {
            try (Stream<Path> s = Files.list(worldDir.resolve("datapacks"))) {
                s.filter(Files::isDirectory).sorted().forEach(roots::add);
            }
        }
        return new MultiPackResourceManager("data", roots);
    }

    public PlayerList m_6846_() { return playerList; }
    public LootDataManager m_278653_() { return lootData; }
    public ServerLevel m_129783_() { return overworld; }
    public Scoreboard m_129896_() { return scoreboard; }
    public Commands m_129892_() { return commands; }

    /** Host: one tick (game time + 1, every entity ticks). */
    public void tick() { overworld.tick(); }
}
