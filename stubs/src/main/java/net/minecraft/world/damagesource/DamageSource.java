// Stand-in for Minecraft 1.20.1 (net.minecraft.world.damagesource.DamageSource): kind of damage + who caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final boolean fire;
    private final @Nullable Entity causing;

    public DamageSource(String msgId, boolean fire, @Nullable Entity causing) {
        this.msgId = msgId;
        this.fire = fire;
        this.causing = causing;
    }

    public @Nullable Entity m_7639_() { return causing; }
    /** Host: in minecraft:is_fire. */
    public boolean isFire() { return fire; }
    /** is(TagKey): knows minecraft:is_fire only. */
    public boolean m_269533_(TagKey<DamageType> tag) { return fire && tag.location().toString().equals("minecraft:is_fire"); }
    @Override public String toString() { return "DamageSource(" + msgId + (causing == null ? "" : " by " + causing) + ")"; }
}
