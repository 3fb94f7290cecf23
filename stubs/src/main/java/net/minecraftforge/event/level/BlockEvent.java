// Stand-in for Forge 47 (net.minecraftforge.event.level.BlockEvent): block events; BreakEvent (cancelable) when a player breaks a block.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.*;

public class BlockEvent extends Event {
    private final BlockState state;

    /**
     * Level and pos are ignored here; Forge's event stores them for getLevel and getPos.
     */
    public BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
        this.state = state;
    }

    public BlockState getState() { return state; }

    @Cancelable
    public static class BreakEvent extends BlockEvent {
        private final Player player;

        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state);
            this.player = player;
        }

        public Player getPlayer() { return player; }
    }
}
