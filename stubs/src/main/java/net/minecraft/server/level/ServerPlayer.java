// Stand-in for Minecraft 1.20.1 + Forge 47 (net.minecraft.server.level.ServerPlayer): server-side player; records what it is shown.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /** Host: what the player was shown, as "chat: text" / "actionbar: text". */
    public final List<String> received = new ArrayList<>();
    /** Host: operator level (4 = full). */
    public int permissionLevel = 4;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 64, 0), 0.0F, profile);
        this.server = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    @Override public MinecraftServer m_20194_() { return server; }
    @Override public void m_5661_(Component message, boolean actionBar) { received.add((actionBar ? "actionbar: " : "chat: ") + message.getString()); }
    public void m_213846_(Component message) { m_5661_(message, false); }

    /** restoreFrom: copies PlayerPersisted, posts Clone. */
    public void m_9015_(ServerPlayer that, boolean keepEverything) {
        // Only the persisted tag carries over, whatever keepEverything is; Minecraft's restoreFrom
        // also copies inventory, experience and more.
        Tag kept = that.getPersistentData().m_128423_(PERSISTED_NBT_TAG);
        if (kept != null) getPersistentData().m_128365_(PERSISTED_NBT_TAG, kept);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, that, !keepEverything));
    }
}
