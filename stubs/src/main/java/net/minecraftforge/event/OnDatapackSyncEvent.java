// Stand-in for Forge 47 (net.minecraftforge.event.OnDatapackSyncEvent): data sent to a joining player (player set) or to all after a reload (player null).
package net.minecraftforge.event;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.eventbus.api.Event;

public class OnDatapackSyncEvent extends Event {
    private final PlayerList playerList;
    @Nullable private final ServerPlayer player;

    public OnDatapackSyncEvent(PlayerList playerList, @Nullable ServerPlayer player) {
        this.playerList = playerList;
        this.player = player;
    }

    public PlayerList getPlayerList() { return playerList; }

    @Nullable
    public ServerPlayer getPlayer() { return player; }
}
