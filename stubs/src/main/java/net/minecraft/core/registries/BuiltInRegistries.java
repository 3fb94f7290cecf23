// Stand-in for Minecraft 1.20.1 (net.minecraft.core.registries.BuiltInRegistries): the vanilla registries as host MappedRegistry instances.
package net.minecraft.core.registries;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    private static final Map<ResourceLocation, MappedRegistry<?>> ALL = new LinkedHashMap<>();
    public static final MappedRegistry<SoundEvent> f_256894_ = make(Registries.f_256840_, null);
    public static final MappedRegistry<ParticleType<?>> f_257034_ = make(Registries.f_256890_, null);
    public static final MappedRegistry<Fluid> f_257020_ = make(Registries.f_256808_, "empty");
    public static final MappedRegistry<Block> f_256975_ = make(Registries.f_256747_, "air");
    public static final MappedRegistry<Attribute> f_256951_ = make(Registries.f_256728_, null);
    public static final MappedRegistry<MobEffect> f_256974_ = make(Registries.f_256929_, null);
    public static final MappedRegistry<Enchantment> f_256876_ = make(Registries.f_256762_, null);
    public static final MappedRegistry<Item> f_257033_ = make(Registries.f_256913_, "air");
    public static final MappedRegistry<EntityType<?>> f_256780_ = make(Registries.f_256939_, "pig");
    public static final MappedRegistry<BlockEntityType<?>> f_257049_ = make(Registries.f_256922_, null);
    public static final MappedRegistry<MenuType<?>> f_256818_ = make(Registries.f_256798_, null);
    public static final MappedRegistry<BannerPattern> f_256878_ = make(Registries.f_256969_, null);
    public static final MappedRegistry<CreativeModeTab> f_279662_ = make(Registries.f_279569_, null);

    static {
        // Class load only forces SoundEvents to load and bootstraps particles, and no registry is
        // frozen; Minecraft's bootstrap freezes every built-in registry after filling it.
        SoundEvents.f_12275_.getClass();
        ParticleTypes.bootstrap();
    }

    private static <T> MappedRegistry<T> make(ResourceKey<? extends Registry<T>> key, @Nullable String defaultId) {
        MappedRegistry<T> r = new MappedRegistry<>(key, defaultId == null ? null : new ResourceLocation(defaultId));
        ALL.put(key.m_135782_(), r);
        return r;
    }

    public static Collection<MappedRegistry<?>> all() { return Collections.unmodifiableCollection(ALL.values()); }
}
