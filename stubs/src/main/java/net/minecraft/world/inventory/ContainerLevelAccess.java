// Stand-in for Minecraft 1.20.1 (net.minecraft.world.inventory.ContainerLevelAccess): the level and position a menu works at.
package net.minecraft.world.inventory;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    <T> T evaluate(BiFunction<Level, BlockPos, T> f, T orElse);

    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            public <T> T evaluate(BiFunction<Level, BlockPos, T> f, T orElse) { return f.apply(level, pos); }
        };
    }
}
