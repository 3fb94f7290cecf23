// Stand-in for Minecraft 1.20.1: screen factories per menu type.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        if (SCREENS.put(type, factory) != null) throw new IllegalStateException("Duplicate attempt to register a screen for menu " + type);
    }

    /** Host: opens the menu's screen (contract 9); false if none registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean openHost(MenuType<?> type, Minecraft mc, int id, AbstractContainerMenu menu, Component title) {
        ScreenConstructor f = SCREENS.get(type);
        // With no factory for the type this just returns false, while Minecraft's MenuScreens logs
        // a warning when it cannot create a screen for a menu type.
        if (f == null || mc.f_91074_ == null) return false;
        mc.f_91074_.f_36096_ = menu;
        mc.m_91152_(f.m_96214_(menu, mc.f_91074_.m_150109_(), title));
        return true;
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> { U m_96214_(T menu, Inventory inventory, Component title); }
}
