package ralvavik.paorazas.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Mesa de Oficios: al usarla abre el menú de su {@link MesaBlockEntity}, donde se forja el tomo
 * de la raza.
 */
public class MesaDeOficiosBlock extends Block implements EntityBlock {

    public MesaDeOficiosBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MesaBlockEntity(pos, state);
    }

    @SuppressWarnings("deprecation")
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS; // el cliente espera el menú del servidor
        }
        // La posición viaja en el buffer: la lee la fábrica cliente de ModMenus.MESA.
        if (level.m_7702_(pos) instanceof MesaBlockEntity mesa && player instanceof ServerPlayer jugador) {
            NetworkHooks.openScreen(jugador, mesa, pos);
        }
        return InteractionResult.CONSUME;
    }
}
