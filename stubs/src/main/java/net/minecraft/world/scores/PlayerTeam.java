// Stand-in for Minecraft 1.20.1 (net.minecraft.world.scores.PlayerTeam): a named team.
package net.minecraft.world.scores;

public class PlayerTeam extends Team {
    public PlayerTeam(String name) {}
}
