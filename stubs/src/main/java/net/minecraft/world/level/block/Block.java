// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.Block): a block with its state definition.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.*;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties props) {
        super(props);
        StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>(this);
        m_7926_(b);
        f_49792_ = b.create(BlockState::new);
        defaultState = f_49792_.m_61090_();
    }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void m_49959_(BlockState state) { defaultState = state; }
    public final BlockState m_49966_() { return defaultState; }
    @Nullable public BlockState m_5573_(BlockPlaceContext ctx) { return m_49966_(); }
    @Override public Item m_5456_() { return Item.BY_BLOCK.get(this); }
    public String m_7705_() { ResourceLocation id = Item.keyOf(BuiltInRegistries.f_256975_, this); return "block." + id.m_135827_() + "." + id.m_135815_(); }
    @Override public String toString() { return "Block{" + Item.keyOf(BuiltInRegistries.f_256975_, this) + "}"; }
}
