/*
 * Defines the standing banner block, whose state holds a sixteen-step ROTATION that defaults to 0
 * and is set at placement from the placer's facing turned by 180 degrees. Each placed block
 * creates an EstandarteBlockEntity and returns the same FORMA shape whatever its rotation. It
 * reacts to neighbour changes only from Direction.DOWN, where a failed m_60710_ check swaps it for
 * the default state of Blocks.f_50016_. The rotate and mirror overrides remap ROTATION over 16
 * steps, so transformed copies keep a matching facing.
 */
package ralvavik.paorazas.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Estandarte apoyado en el suelo, con 16 rotaciones posibles.
 */
public class EstandarteBlock extends Block implements EntityBlock {

    /**
     * This shared property's range has to match the 16 passed to the rotate and mirror calls
     * below, or remapped values would not line up with the stored steps.
     */
    public static final IntegerProperty ROTATION = BlockStateProperties.f_61390_;

    /**
     * A single shape for every rotation, so turning the banner never changes the shape returned.
     */
    private static final VoxelShape FORMA = Block.m_49796_(6, 0, 6, 10, 16, 10);

    public EstandarteBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state starts at ROTATION 0; placement through m_5573_ replaces it.
        m_49959_(f_49792_.m_61090_().m_61124_(ROTATION, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // ROTATION has to be declared here for any state of this block to carry it.
        builder.m_61104_(ROTATION);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Every placed banner gets a fresh entity; it stores no data of its own.
        return new EstandarteBlockEntity(pos, state);
    }

    @SuppressWarnings("deprecation")
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return FORMA;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return level.m_8055_(pos.m_7495_()).m_280296_();
    }

    @SuppressWarnings("deprecation")
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState vecino, LevelAccessor level, BlockPos pos, BlockPos posVecino) {
        // Only a change reported from Direction.DOWN can remove the block, and only when m_60710_
        // fails for this state; changes from any other side pass straight to the superclass.
        return direction == Direction.DOWN && !state.m_60710_(level, pos)
                ? Blocks.f_50016_.m_49966_()
                : super.m_7417_(state, direction, vecino, level, pos, posVecino);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // +180°: la rotación cuadra la cara del modelo con la orientación del jugador.
        float rotacion = context.m_7074_() + 180.0F;
        // Example: a placer rotation of 10 degrees becomes 190 before RotationSegment.m_246374_
        // turns it into a segment for ROTATION.
        return m_49966_().m_61124_(ROTATION, RotationSegment.m_246374_(rotacion));
    }

    @SuppressWarnings("deprecation")
    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Passing 16 keeps the rotated value within the same sixteen steps the property holds;
        // mirroring below uses the same count.
        return state.m_61124_(ROTATION, rotation.m_55949_(state.m_61143_(ROTATION), 16));
    }

    @SuppressWarnings("deprecation")
    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_61124_(ROTATION, mirror.m_54843_(state.m_61143_(ROTATION), 16));
    }
}
