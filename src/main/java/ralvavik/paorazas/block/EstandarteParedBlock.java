/*
 * Defines the wall banner variant, whose state holds only the inherited horizontal facing,
 * defaulting to NORTH. The facing picks one of four fixed shapes, and both the placement test and
 * the neighbour check look at the position one step opposite to that facing, the block it hangs
 * from. Placement tries the context's candidate directions in order and keeps the first horizontal
 * one that passes, or returns null if none does. It creates the same EstandarteBlockEntity as the
 * standing banner, which is why ModBlockEntities lists both kinds of block under one type.
 */
package ralvavik.paorazas.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Variante de pared: cuelga del bloque opuesto a su {@code facing}.
 * Su drop lo toma del estandarte parado vía {@code lootFrom}.
 */
public class EstandarteParedBlock extends HorizontalDirectionalBlock implements EntityBlock {

    /**
     * One shape per facing; NORTE also serves as the switch's default case.
     */
    private static final VoxelShape NORTE = Block.m_49796_(0, 0, 14, 16, 16, 16);
    private static final VoxelShape SUR = Block.m_49796_(0, 0, 0, 16, 16, 2);
    private static final VoxelShape OESTE = Block.m_49796_(14, 0, 0, 16, 16, 16);
    private static final VoxelShape ESTE = Block.m_49796_(0, 0, 0, 2, 16, 16);

    public EstandarteParedBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default facing NORTH; placement replaces it.
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Declares the inherited facing property so this block's states carry it.
        builder.m_61104_(f_54117_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EstandarteBlockEntity(pos, state);
    }

    @SuppressWarnings("deprecation")
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Only SOUTH, EAST and WEST are matched by name; NORTH and any other value fall to default
        // and get NORTE.
        return switch (state.m_61143_(f_54117_)) {
            case SOUTH -> SUR;
            case EAST -> ESTE;
            case WEST -> OESTE;
            default -> NORTE;
        };
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // The checked position is one step from pos against the facing, so for a NORTH facing it
        // is the neighbour on the SOUTH side, behind the banner's front.
        return level.m_8055_(pos.m_121945_(state.m_61143_(f_54117_).m_122424_())).m_280296_();
    }

    @SuppressWarnings("deprecation")
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // estado is reused across the loop, but each pass overwrites the facing before testing, so
        // an earlier failed attempt never leaks into the result.
        BlockState estado = m_49966_();
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        // Candidates come in the context's own preference order, so the first horizontal one that
        // passes wins; each is flipped to the opposite direction to form the facing before
        // m_60710_ tests it at pos.
        for (Direction direction : context.m_6232_()) {
            if (direction.m_122434_().m_122479_()) {
                estado = estado.m_61124_(f_54117_, direction.m_122424_());
                if (estado.m_60710_(level, pos)) {
                    return estado;
                }
            }
        }
        // Reached when no horizontal candidate passes, and the method is marked Nullable for this
        // case.
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState vecino, LevelAccessor level, BlockPos pos, BlockPos posVecino) {
        // Only an update from the side the support lies on, the facing's opposite, can swap the
        // block for the default state of Blocks.f_50016_, and only when m_60710_ fails; every
        // other update goes to the superclass.
        return direction == state.m_61143_(f_54117_).m_122424_() && !state.m_60710_(level, pos)
                ? Blocks.f_50016_.m_49966_()
                : super.m_7417_(state, direction, vecino, level, pos, posVecino);
    }

    @SuppressWarnings("deprecation")
    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation maps the facing through rotation.m_55954_; since shape and support check both
        // derive from the facing, they follow automatically.
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @SuppressWarnings("deprecation")
    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring goes through m_60717_ with the mirror's rotation for the current facing,
        // instead of setting the property directly as the rotate override does.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }
}
