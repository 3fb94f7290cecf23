// Stand-in for Minecraft 1.20.1 (net.minecraft.world.inventory.ResultContainer): one-slot result container.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class ResultContainer extends SimpleContainer {
    public ResultContainer() { super(1); }
}
