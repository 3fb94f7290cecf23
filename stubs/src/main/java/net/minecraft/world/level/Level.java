// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.Level): plain host level (time, blocks, block entities, entities, sounds).
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.*;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private long gameTime, dayTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    /** Host: sounds played, in order. */
    public final List<PlayedSound> sounds = new ArrayList<>();

    /** Host: what blocks that lost their support dropped into the world, in order. */
    public final List<ItemStack> dropped = new ArrayList<>();

    public record PlayedSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    @Override public boolean m_5776_() { return f_46443_; }
    @Nullable public MinecraftServer m_7654_() { return null; }
    public long m_46467_() { return gameTime; }
    /**
     * Day means day time mod 24000 below 13000 or from 23000, so 13500 is night; the real level
     * checks sky darkness instead.
     */
    public boolean m_46461_() { long t = dayTime % 24000; return t < 13000 || t >= 23000; }
    /** Host: one tick of game and day time. */
    public void tickTime() { gameTime++; dayTime++; }

    /**
     * Unset positions read as air at any height; the real level gives void air outside build
     * height.
     */
    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    @Nullable @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    /**
     * isMoving is ignored and fluid never stays; the real level keeps the fluid's block and adds
     * flag 64 when moving.
     */
    public boolean m_46859_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }

    /**
     * Only flag 16 is read; the real level also sends neighbour-changed updates for flag 1 and
     * client updates for flag 2.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            if (state.m_60734_() instanceof EntityBlock eb) {
                BlockEntity be = eb.m_142194_(pos, state);
                if (be != null) { be.m_142339_(this); blockEntities.put(pos, be); }
            }
        } else if (blockEntities.get(pos) != null) blockEntities.get(pos).m_155250_(state);
        if ((flags & 16) == 0) {
            for (Direction d : Direction.values()) {
                BlockPos n = pos.m_121945_(d);
                BlockState ns = m_8055_(n);
                if (ns.m_60795_()) continue;
                BlockState upd = ns.m_60734_().m_7417_(ns, d.m_122424_(), state, this, n, pos);
                // When the update turns the neighbour to air, its loot only goes to dropped; the
                // real level spawns item entities.
                if (upd != ns) {
                    // as Block.updateOrDestroy: a block the update turns to air is destroyed with its drops
                    if (upd.m_60795_()) dropped.addAll(loot(ns, n, ItemStack.f_41583_, null));
                    m_7731_(n, upd, flags);
                }
            }
        }
        return true;
    }

    /** True unless a non-air block is above {@code pos}. */
    public boolean m_45527_(BlockPos pos) {
        for (BlockPos p : blocks.keySet())
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_()) return false;
        return true;
    }

    @Override public void m_5594_(@Nullable Player p, BlockPos pos, SoundEvent sound, SoundSource src, float volume, float pitch) {
        sounds.add(new PlayedSound(p, pos, sound, src, volume, pitch));
    }

    public void addEntity(Entity e) { if (!entities.contains(e)) entities.add(e); }
    public void removeEntity(Entity e) { entities.remove(e); }
    public List<Entity> entities() { return entities; }
    public Collection<BlockEntity> blockEntities() { return blockEntities.values(); }

    @Nullable public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    @Override public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities))
            if (clazz.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(clazz.cast(e))) out.add(clazz.cast(e));
        return out;
    }

    /** Host: posts BlockEvent.BreakEvent; unless cancelled removes the block and returns its loot (table + global loot modifiers), else null. */
    @Nullable public List<ItemStack> destroyBlockByPlayer(ServerPlayer player, BlockPos pos, ItemStack tool) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this, pos, state, player))) return null;
        List<ItemStack> drops = !state.m_60834_() || tool.m_41735_(state) ? loot(state, pos, tool, player) : new ArrayList<>();
        m_46859_(pos, false);
        return drops;
    }

    /** The block's loot table, global loot modifiers included, rolled for its breaking with that tool. */
    private List<ItemStack> loot(BlockState state, BlockPos pos, ItemStack tool, @Nullable Entity breaker) {
        List<ItemStack> drops = new ArrayList<>();
        if (this instanceof ServerLevel sl) {
            LootParams params = new LootParams.Builder(sl)
                    .m_287286_(LootContextParams.f_81460_, new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5))
                    .m_287286_(LootContextParams.f_81463_, tool)
                    .m_287286_(LootContextParams.f_81461_, state)
                    .m_287289_(LootContextParams.f_81455_, breaker)
                    .m_287289_(LootContextParams.f_81462_, m_7702_(pos))
                    .m_287235_(LootContextParamSets.f_81421_);
            MinecraftServer server = sl.m_7654_();
            LootDataManager loot = server != null ? server.m_278653_() : new LootDataManager();
            ObjectArrayList<ItemStack> got = loot.m_278676_(state.m_60734_().m_60589_()).getRandomItems(params);
            for (ItemStack s : got) if (!s.m_41619_()) drops.add(s);
        }
        return drops;
    }
}
