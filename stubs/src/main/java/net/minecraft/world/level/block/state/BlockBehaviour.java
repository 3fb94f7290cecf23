// Stand-in for Minecraft 1.20.1 + Forge 47 (net.minecraft.world.level.block.state.BlockBehaviour): block properties and overridable behaviour.
package net.minecraft.world.level.block.state;

import java.util.function.Supplier;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;
import net.minecraft.tags.TagKey;

/**
 * Gives blocks default behaviour, their properties and a loot table id, and gives their states
 * access to these properties. Properties keep only tool requirement, collision, occlusion, air and
 * Forge's lootFrom. Map colour, sound, destroy time and explosion resistance are accepted and
 * dropped, unlike vanilla. States read these flags live from the block's properties rather than
 * caching them at creation as vanilla does.
 */
public abstract class BlockBehaviour {
    protected final Properties f_60439_;
    private ResourceLocation lootTable;

    protected BlockBehaviour(Properties props) { f_60439_ = props; }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.m_83048_(0, 0, 0, 1, 1, 1); }
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }
    public BlockState m_6843_(BlockState state, Rotation rot) { return state; }
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }

    /** Id of the block's loot table: "ns:blocks/path", or the lootFrom block's. */
    public final ResourceLocation m_60589_() {
        if (lootTable == null) {
            if (f_60439_.lootFrom != null) return lootTable = f_60439_.lootFrom.get().m_60589_();
            ResourceLocation id = Item.keyOf(BuiltInRegistries.f_256975_, (Block) this);
            lootTable = new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_());
        }
        return lootTable;
    }

    public static class Properties {
        public boolean requiresTool, hasCollision = true, canOcclude = true, isAir;
        Supplier<? extends Block> lootFrom;

        public static Properties m_284310_() { return new Properties(); }
        public Properties m_284180_(MapColor c) { return this; }
        public Properties m_60978_(float s) { return m_60913_(s, s); }
        public Properties m_60913_(float h, float r) { return this; }
        public Properties m_60999_() { requiresTool = true; return this; }
        public Properties m_60918_(SoundType s) { return this; }
        public Properties m_60955_() { canOcclude = false; return this; }
        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }
        public Properties lootFrom(Supplier<? extends Block> b) { lootFrom = b; return this; }
        public Properties air() { isAir = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, java.util.Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values) { super(owner, values); }

        private BlockState self() { return (BlockState) this; }
        public Block m_60734_() { return f_61112_; }
        public boolean m_60713_(Block b) { return f_61112_ == b; }
        public boolean m_60795_() { return f_61112_.f_60439_.isAir; }
        public boolean m_280296_() { return f_61112_.f_60439_.hasCollision && f_61112_.f_60439_.canOcclude; }
        public boolean m_60834_() { return f_61112_.f_60439_.requiresTool; }
        public boolean m_60710_(LevelReader level, BlockPos pos) { return f_61112_.m_7898_(self(), level, pos); }
        public BlockState m_60717_(Rotation rot) { return f_61112_.m_6843_(self(), rot); }
        public boolean m_204336_(TagKey<Block> tag) { return BuiltInRegistries.f_256975_.isInTag(tag, f_61112_); }
        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return f_61112_.m_6227_(self(), level, hit.m_82425_(), player, hand, hit);
        }
    }
}
