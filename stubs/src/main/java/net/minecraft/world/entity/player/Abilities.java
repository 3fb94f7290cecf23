// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.player.Abilities): invulnerable, flying, mayfly, instabuild.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_, f_35935_, f_35937_;
}
