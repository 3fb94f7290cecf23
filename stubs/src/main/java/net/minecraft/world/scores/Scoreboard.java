// Stand-in for Minecraft 1.20.1 (net.minecraft.world.scores.Scoreboard): teams and who is on which (by scoreboard name).
package net.minecraft.world.scores;

import java.util.*;
import javax.annotation.Nullable;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>(), byPlayer = new HashMap<>();

    /** addPlayerTeam. */
    public PlayerTeam m_83492_(String name) {
        PlayerTeam t = new PlayerTeam(name);
        teams.put(name, t);
        return t;
    }

    /** addPlayerToTeam (a player's name, else the entity UUID). */
    public boolean m_6546_(String player, PlayerTeam team) {
        byPlayer.put(player, team);
        return true;
    }

    /** getPlayersTeam. */
    public @Nullable PlayerTeam m_83500_(String player) { return byPlayer.get(player); }
}
