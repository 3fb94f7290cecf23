// Stand-in for Minecraft 1.20.1 + Forge 47 (net.minecraft.world.entity.LivingEntity): health, attributes, effects, equipment and its armor points, hurt/fall/jump/air.
package net.minecraft.world.entity;

import static net.minecraft.world.effect.MobEffects.*;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /** Host: the armour seen worn at the last tick. */
    private final Map<EquipmentSlot, ItemStack> worn = new EnumMap<>(EquipmentSlot.class);
    private final RandomSource random = RandomSource.create();
    private float health;
    private int airSupply = 300;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.forType(type));
        health = m_21233_();
    }

    public RandomSource m_217043_() { return random; }
    public @Nullable AttributeInstance m_21051_(Attribute a) { return attributes.m_22146_(a); }
    public float m_21223_() { return health; }
    public final float m_21233_() { return (float) m_21051_(Attributes.f_22276_).m_22135_(); }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public int m_21230_() { return (int) m_21051_(Attributes.f_22284_).m_22135_(); }
    public int m_20146_() { return airSupply; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public Iterable<ItemStack> m_6168_() { return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD)); }

    public AttributeMap m_21204_() { return attributes; }
    public Collection<MobEffectInstance> m_21220_() { return Collections.unmodifiableCollection(effects.values()); }
    public boolean m_21023_(MobEffect e) { return effects.containsKey(e); }
    public @Nullable MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); }

    /** canBeAffected: Applicable decides, else undead (zombie, skeleton) take no poison or regeneration. */
    public boolean m_7301_(MobEffectInstance inst) {
        MobEffectEvent.Applicable ev = new MobEffectEvent.Applicable(this, inst);
        MinecraftForge.EVENT_BUS.post(ev);
        if (ev.getResult() != Event.Result.DEFAULT) return ev.getResult() == Event.Result.ALLOW;
        // Only zombie and skeleton count as undead here; Minecraft refuses poison and regeneration
        // to every undead mob, such as husks or withers.
        return !m_6095_().toString().matches("minecraft:(zombie|skeleton)") || inst.m_19544_() != f_19614_ && inst.m_19544_() != f_19605_;
    }

    public boolean m_7292_(MobEffectInstance inst) { return m_147207_(inst, null); }

    /** addEffect: MobEffectEvent.Added, then add or merge. */
    public boolean m_147207_(MobEffectInstance inst, @Nullable Entity source) {
        if (!m_7301_(inst)) return false;
        MobEffect e = inst.m_19544_();
        MobEffectInstance old = effects.get(e);
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, inst, source));
        if (old != null) {
            // onEffectUpdated: only when update reports a change
            boolean changed = old.m_19558_(inst);
            if (changed) {
                e.m_6386_(this, attributes, old.m_19564_());
                e.m_6385_(this, attributes, old.m_19564_());
            }
            return changed;
        }
        effects.put(e, inst);
        e.m_6385_(this, attributes, inst.m_19564_());
        return true;
    }

    public boolean m_21195_(MobEffect e) {
        MobEffectInstance inst = effects.remove(e);
        if (inst != null) e.m_6386_(this, attributes, inst.m_19564_());
        return inst != null;
    }

    /** hurt: Attack, Hurt, resistance, Damage events; death at 0. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)) || m_9236_().m_5776_() || dead || health <= 0
                || source.isFire() && m_21023_(f_19607_)) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        MobEffectInstance res = m_21124_(f_19606_);
        // Only the resistance effect reduces damage here; Minecraft also applies armor, toughness,
        // protection enchantments and absorption, and ignores repeat hits during invulnerability
        // ticks.
        amount = res == null ? hurt.getAmount() : Math.max(hurt.getAmount() * (20 - res.m_19564_() * 5) / 25.0F, 0);
        LivingDamageEvent dmg = new LivingDamageEvent(this, source, amount);
        if (amount <= 0 || MinecraftForge.EVENT_BUS.post(dmg)) return false;
        m_21153_(health - dmg.getAmount());
        if (health <= 0) m_6667_(source);
        return true;
    }

    /** die: LivingDeathEvent; non-players are removed. */
    public void m_6667_(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        // Non-players vanish at once here; Minecraft keeps the body for a death animation of
        // twenty ticks and drops loot and experience.
        if (!(this instanceof Player)) discard();
    }

    /** Host: landing: LivingFallEvent, then fall damage. */
    public boolean causeFall(float distance) {
        f_19789_ = 0;
        LivingFallEvent ev = new LivingFallEvent(this, distance, 1.0F);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        MobEffectInstance jump = m_21124_(f_19603_);
        int damage = (int) Math.ceil((ev.getDistance() - 3 - (jump == null ? 0 : jump.m_19564_() + 1)) * ev.getDamageMultiplier());
        return damage > 0 && m_6469_(m_269291_().source("fall", null), damage);
    }

    /** Host: jump, then LivingJumpEvent. */
    public void jump() {
        MobEffectInstance boost = m_21124_(f_19603_);
        // Sprint jumps get no forward push here, unlike Minecraft, which adds 0.2 along the
        // facing.
        m_20334_(m_20184_().f_82479_, 0.42 + (boost == null ? 0 : 0.1 * (boost.m_19564_() + 1)), m_20184_().f_82481_);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /** Host tick: LivingBreatheEvent, air, effects. */
    @Override
    public void tick() {
        super.tick();
        if (health <= 0) return;
        LivingBreatheEvent br = new LivingBreatheEvent(this, !eyeInWater || m_21023_(f_19608_) || m_21023_(f_19592_), 1, 4);
        MinecraftForge.EVENT_BUS.post(br);
        airSupply = br.canBreathe() ? Math.min(airSupply + br.getRefillAirAmount(), 300) : airSupply - br.getConsumeAirAmount();
        if (airSupply <= -20) {
            airSupply = 0;
            m_6469_(m_269291_().source("drown", null), 2.0F);
        }
        // the equipment check: armour put on or taken off gives or takes its armor points
        for (EquipmentSlot s : List.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD)) {
            ItemStack now = m_6844_(s);
            if (now == worn.put(s, now)) continue;
            UUID id = new UUID(0x4A4D4F52L, s.ordinal());
            m_21051_(Attributes.f_22284_).m_22120_(id);
            // Only armor points come from worn items here; Minecraft also applies toughness,
            // knockback resistance and other item modifiers, in hand slots too.
            if (now.m_41720_().armourSlot == s)
                m_21051_(Attributes.f_22284_).m_22118_(new AttributeModifier(id, "Armor modifier", now.m_41720_().armour, AttributeModifier.Operation.ADDITION));
        }
        for (MobEffectInstance inst : new ArrayList<>(effects.values()))
            if (effects.get(inst.m_19544_()) == inst && !inst.m_19552_(this, () -> {})) m_21195_(inst.m_19544_());
    }
}
