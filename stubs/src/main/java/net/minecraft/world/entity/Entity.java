// Stand-in for Minecraft 1.20.1 + Forge 47 (net.minecraft.world.entity.Entity): plain host entity (position, motion, flags, fire, caps).
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.*;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.*;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> implements Nameable {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final DamageSources SOURCES = new DamageSources();
    private final EntityType<?> type;
    private int id = IDS.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_;
    public int f_19797_;
    public boolean f_19864_;
    public float f_19789_;
    /** Host state set by the driver. */
    public float yRot, xRot;
    public boolean inWater, eyeInWater, crouching, sprinting, swimming, invisible, removed;
    public @Nullable Entity vehicle;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private int remainingFireTicks;
    private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        gatherCapabilities();
    }

    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    /** getScoreboardName (players: their name). */
    public String m_6302_() { return uuid.toString(); }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public DamageSources m_269291_() { return SOURCES; }
    public @Nullable MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.m_7654_() : null; }
    @Override public Component m_5446_() { return Component.m_237115_(type.m_20675_()); }
    public final double m_20185_() { return x; }
    public final double m_20186_() { return y; }
    public final double m_20189_() { return z; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    /** setPos. */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final float m_20205_() { return type.width(); }

    /**
     * The box always comes from the type's size here; Minecraft keeps a stored box whose size can
     * change with pose.
     */
    public final AABB m_20191_() {
        double w = type.width() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.height(), z + w);
    }

    public double m_20280_(Entity o) { return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(p), -Math.sin(p), Math.cos(yaw) * Math.cos(p));
    }

    public void m_183634_() { f_19789_ = 0; }
    public int m_20094_() { return remainingFireTicks; }
    public void m_7311_(int ticks) { remainingFireTicks = ticks; }
    /**
     * No fire protection reduces the time here, unlike Minecraft, which shortens it for living
     * entities wearing that enchantment.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public boolean m_6047_() { return crouching; }
    public boolean m_20145_() { return invisible; }
    public boolean m_20069_() { return inWater; }
    /**
     * Only the water tag can ever be true here; Minecraft also reports lava at the eyes.
     */
    public boolean m_204029_(TagKey<Fluid> tag) { return eyeInWater && FluidTags.f_13131_.equals(tag); }
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_6084_() { return !removed; }
    public boolean m_5833_() { return false; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** Host: removes the entity from its level. */
    public void discard() {
        removed = true;
        level.removeEntity(this);
        invalidateCaps();
    }

    public @Nullable Team m_5647_() {
        MinecraftServer s = m_20194_();
        return s == null ? null : s.m_129896_().m_83500_(m_6302_());
    }

    public boolean m_7307_(Entity other) { return m_5647_() != null && m_5647_().m_83536_(other.m_5647_()); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** saveWithoutId: UUID, ForgeCaps, ForgeData. */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Only UUID and the Forge data are written here; Minecraft also saves position, motion,
        // rotation, fire and more, and stores the UUID as an int array, not a string.
        tag.m_128359_("UUID", uuid.toString());
        CompoundTag caps = serializeCaps();
        if (caps != null) tag.m_128365_("ForgeCaps", caps);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData);
        return tag;
    }

    /** load. */
    public void m_20258_(CompoundTag tag) {
        if (tag.m_128425_("UUID", 8)) uuid = UUID.fromString(tag.m_128461_("UUID"));
        if (tag.m_128423_("ForgeCaps") instanceof CompoundTag caps) deserializeCaps(caps);
        if (tag.m_128423_("ForgeData") instanceof CompoundTag data) persistentData = data;
    }

    /** Host: one tick (old position, age, fire). */
    public void tick() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19797_++;
        if (inWater) remainingFireTicks = 0;
        if (remainingFireTicks > 0 && remainingFireTicks-- % 20 == 0) m_6469_(SOURCES.source("onFire", null), 1.0F);
    }

    @Override public String toString() { return getClass().getSimpleName() + "['" + m_5446_().getString() + "'/" + id + " at " + x + "," + y + "," + z + "]"; }
}
