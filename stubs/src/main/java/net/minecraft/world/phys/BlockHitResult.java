// Stand-in for Minecraft 1.20.1 (net.minecraft.world.phys.BlockHitResult): a ray hit on a block face.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult {
    private final BlockPos blockPos;

    /**
     * Only blockPos is kept; Minecraft also keeps location, direction and inside.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        this.blockPos = blockPos;
    }

    public BlockPos m_82425_() { return blockPos; }
}
