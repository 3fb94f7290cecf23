// Stand-in for Minecraft 1.20.1: receives mouse and key input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double x, double y, int button) { return false; }

    default boolean m_6348_(double x, double y, int button) { return false; }

    default boolean m_7979_(double x, double y, int button, double dragX, double dragY) { return false; }

    default boolean m_6050_(double x, double y, double delta) { return false; }

    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }

    default boolean m_5953_(double x, double y) { return false; }
}
