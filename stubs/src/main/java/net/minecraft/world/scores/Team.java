// Stand-in for Minecraft 1.20.1 (net.minecraft.world.scores.Team): a scoreboard team.
package net.minecraft.world.scores;

public abstract class Team {
    public boolean m_83536_(Team other) { return other == this; }
}
