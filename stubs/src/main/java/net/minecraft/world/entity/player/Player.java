// Stand-in for Minecraft 1.20.1 + Forge 47 (net.minecraft.world.entity.player.Player): inventory, abilities, food, xp, tick events.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    private final GameProfile gameProfile;
    /** containerMenu: the open menu (host: null when none). */
    public @Nullable AbstractContainerMenu f_36096_;
    /** Host: experience. */
    public int totalExperience, experienceLevel;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        gameProfile = profile;
        if (profile.getId() != null) uuid = profile.getId();
        m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        this.yRot = yRot;
    }

    /** saveWithoutId: the inventory (slot, id, count, tag) is saved with the player, so a relog keeps it. */
    @Override
    public CompoundTag m_20240_(CompoundTag tag) {
        ListTag items = new ListTag();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack s = inventory.m_8020_(i);
            if (s.m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            // Slots are written as ints 0 to 40 here; Minecraft writes bytes, with armor at 100 to
            // 103, offhand at 150, and Count as a byte.
            t.m_128405_("Slot", i);
            t.m_128359_("id", BuiltInRegistries.f_257033_.m_7981_(s.m_41720_()).toString());
            t.m_128405_("Count", s.m_41613_());
            if (s.m_41783_() != null) t.m_128365_("tag", s.m_41783_().m_6426_());
            items.add(t);
        }
        tag.m_128365_("Inventory", items);
        return super.m_20240_(tag);
    }

    @Override
    public void m_20258_(CompoundTag tag) {
        super.m_20258_(tag);
        ListTag items = tag.m_128437_("Inventory", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag t = items.m_128728_(i);
            ItemStack s = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(t.m_128461_("id"))), t.m_128451_("Count"));
            t.m_128469_("tag").m_128431_().forEach(k -> s.m_41784_().m_128365_(k, t.m_128469_("tag").m_128423_(k)));
            inventory.m_6836_(t.m_128451_("Slot"), s);
        }
    }

    public GameProfile m_36316_() { return gameProfile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    @Override public Component m_5446_() { return Component.m_237113_(gameProfile.getName()); }
    @Override public String m_6302_() { return gameProfile.getName(); }
    public void m_5661_(Component message, boolean actionBar) {}

    public void m_36399_(float exhaustion) { if (!abilities.f_35934_ && !m_9236_().m_5776_()) foodData.m_38703_(exhaustion); }

    private int slot(EquipmentSlot s) { return s == EquipmentSlot.MAINHAND ? inventory.f_35977_ : s == EquipmentSlot.OFFHAND ? 40 : 36 + s.m_20749_(); }
    @Override public ItemStack m_6844_(EquipmentSlot s) { return inventory.m_8020_(slot(s)); }
    @Override public void m_8061_(EquipmentSlot s, ItemStack stack) { inventory.m_6836_(slot(s), stack); }

    /** giveExperiencePoints. */
    public void m_6756_(int xp) {
        totalExperience = Math.max(0, totalExperience + xp);
        int rest = totalExperience, need;
        for (experienceLevel = 0; rest >= (need = experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9
                : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2); experienceLevel++) rest -= need;
    }

    /** drop: an ItemEntity (in the level on the server). */
    public @Nullable ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        // Spawns 1.2 above the feet with no throw motion; Minecraft starts the item 0.3 below the
        // eyes and throws it forward.
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.2, m_20189_(), stack);
        if (!m_9236_().m_5776_()) m_9236_().addEntity(e);
        return e;
    }

    /** Host: closes the menu. */
    public void closeContainer() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        f_36096_ = null;
    }

    /**
     * Invulnerable players take no damage from any source here; in Minecraft, sources such as the
     * void still hurt them.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) { return !abilities.f_35934_ && super.m_6469_(source, amount); }

    @Override
    public void jump() {
        super.jump();
        m_36399_(sprinting ? 0.2F : 0.05F);
    }

    /** Host tick: PlayerTickEvent START/END around it. */
    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        if (!m_9236_().m_5776_()) foodData.m_38711_(this);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
