// Stand-in for Minecraft 1.20.1: a widget with bounds, message, visible/active flags.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    /**
     * The position is fixed at construction here, whereas Minecraft widgets can be moved
     * afterwards.
     */
    private final int x, y;
    protected int f_93618_, f_93619_;
    private final Component message;
    protected boolean f_93622_;
    public boolean f_93623_ = true, f_93624_ = true;

    public AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; f_93618_ = width; f_93619_ = height; this.message = message; }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        if (!f_93624_) return;
        f_93622_ = m_5953_(mx, my);
        m_87963_(g, mx, my, pt);
    }

    protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    protected static void m_280138_(GuiGraphics g, Font font, Component text, int minX, int minY, int maxX, int maxY, int color) {
        g.m_280653_(font, text, (minX + maxX) / 2, (minY + maxY - 9) / 2 + 1, color);
    }

    @Override public boolean m_5953_(double mx, double my) { return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_; }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (button != 0 || !m_5953_(mx, my)) return false;
        // No click sound is played here, whereas Minecraft plays one before the click is handled.
        m_5716_(mx, my);
        return true;
    }

    public void m_5716_(double mouseX, double mouseY) {}
    public boolean m_198029_() { return f_93622_; }
    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public int m_5711_() { return f_93618_; }
    public int m_93694_() { return f_93619_; }
    public Component m_6035_() { return message; }
}
