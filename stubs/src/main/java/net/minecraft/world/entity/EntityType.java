// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.EntityType): kind of entity with a factory and a hitbox.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = register("player", null, 0.6F, 1.8F);
    public static final EntityType<ItemEntity> f_20461_ = register("item", ItemEntity::new, 0.25F, 0.25F);
    private final @Nullable EntityFactory<T> factory;
    private final float width, height;

    public EntityType(@Nullable EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** Host: registers a vanilla entity type as minecraft:id. */
    public static <T extends Entity> EntityType<T> register(String id, @Nullable EntityFactory<T> factory, float width, float height) {
        return BuiltInRegistries.f_256780_.register(new ResourceLocation(id), new EntityType<>(factory, width, height));
    }

    /** create (not added to the level). */
    public @Nullable T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return BuiltInRegistries.f_256780_.isInTag(tag, this); }
    public String m_20675_() { return "entity." + toString().replace(':', '.'); }
    public float width() { return width; }
    public float height() { return height; }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.f_256780_.getKey(this)); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
