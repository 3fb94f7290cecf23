// Stand-in for Forge 47 (net.minecraftforge.event.entity.player.TradeWithVillagerEvent): a player completing a trade.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class TradeWithVillagerEvent extends PlayerEvent {
    /** Host constructor (Forge's also takes the MerchantOffer and the villager). */
    public TradeWithVillagerEvent(Player player) { super(player); }
}
