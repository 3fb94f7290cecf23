// Stand-in for Minecraft 1.20.1: a screen with widgets; input goes to its children.
package net.minecraft.client.gui.screens;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    @Nullable protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { f_96539_ = title; }

    public final void m_6575_(Minecraft mc, int width, int height) {
        f_96541_ = mc; f_96547_ = mc.f_91062_; f_96543_ = width; f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {}
    public void m_86600_() {}
    public void m_7861_() {}
    public void m_7379_() { if (f_96541_ != null) f_96541_.m_91152_(null); }
    public boolean m_6913_() { return true; }
    public boolean m_7043_() { return true; }
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }
    protected void m_169413_() { children.clear(); }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { for (var c : List.copyOf(children)) ((Renderable) c).m_88315_(g, mouseX, mouseY, partialTick); }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only key code 256 is handled, and only when m_6913_ is true; no key reaches a child
        // here, unlike Minecraft, whose Screen passes other keys to the focused widget and handles
        // Tab and arrow navigation.
        if (keyCode != 256 || !m_6913_()) return false;
        m_7379_();
        return true;
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // The child that takes the click does not become focused or dragging here, unlike
        // Minecraft, which focuses it and sets dragging on button 0.
        for (GuiEventListener c : List.copyOf(children)) if (c.m_6375_(mx, my, button)) return true;
        return false;
    }

    /** Host: draws once; returns what was drawn. */
    public GuiGraphics renderHost(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics();
        m_88315_(g, mouseX, mouseY, 0);
        return g;
    }
}
