// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.monster.Monster): hostile mob (host: zombie, skeleton, spider, creeper).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Monster extends PathfinderMob implements Enemy {
    public Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }
}
