// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.Mob): a living entity that can have a target.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private @Nullable LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public @Nullable LivingEntity m_5448_() { return target; }
}
