// Stand-in for Forge 47 (net.minecraftforge.network.NetworkHooks): opens menus server side and, for the in-process client player, its screen.
package net.minecraftforge.network;

import java.util.UUID;
import java.util.function.Consumer;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.*;

public class NetworkHooks {
    /** Host: UUID of the player the in-process client plays; client-bound messages reach only this player. */
    public static UUID clientPlayer;
    private static int windowId;

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buf -> buf.m_130064_(pos));
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        windowId = windowId % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(windowId, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        if (!player.m_20148_().equals(clientPlayer)) return;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(buf);
        MenuType<?> type = menu.m_6772_();
        Minecraft mc = Minecraft.m_91087_();
        AbstractContainerMenu clientMenu = type.create(windowId, mc.f_91074_.m_150109_(), buf);
        MenuScreens.openHost(type, mc, windowId, clientMenu, provider.m_5446_());
    }
}
