// Stand-in for Forge 47 (net.minecraftforge.event.entity.player.ItemFishedEvent): items a player reels in.
package net.minecraftforge.event.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ItemFishedEvent extends PlayerEvent {
    private final NonNullList<ItemStack> stacks = NonNullList.m_122779_();

    /** Host constructor (Forge's takes the FishingHook and reads its owner). */
    public ItemFishedEvent(List<ItemStack> stacks, int rodDamage, Player player) {
        super(player);
        this.stacks.addAll(stacks);
    }

    public NonNullList<ItemStack> getDrops() { return stacks; }
}
