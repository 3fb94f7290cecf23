// Stand-in for Minecraft 1.20.1 (net.minecraft.world.phys.shapes.VoxelShape): a shape kept as its boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public abstract class VoxelShape {
    protected VoxelShape(List<AABB> boxes) {}
}
