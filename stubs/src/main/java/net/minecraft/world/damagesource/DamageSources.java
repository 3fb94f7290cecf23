// Stand-in for Minecraft 1.20.1 (net.minecraft.world.damagesource.DamageSources): factory of damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269425_() { return source("magic", null); }
    public DamageSource m_269075_(Player p) { return source("player", p); }

    /** Host: by msgId (inFire/onFire/lava are fire). */
    public DamageSource source(String msgId, Entity attacker) { return new DamageSource(msgId, msgId.matches("inFire|onFire|lava"), attacker); }
}
