// Stand-in for Minecraft 1.20.1: a widget pressed by a click.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public abstract void m_5691_();

    @Override public void m_5716_(double mouseX, double mouseY) { m_5691_(); }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        // A plain fill in one of two fixed greys, chosen by f_93623_, whereas Minecraft draws a
        // textured button.
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, f_93623_ ? 0xFF6F6F6F : 0xFF2F2F2F);
        m_280138_(g, Minecraft.m_91087_().f_91062_, m_6035_(), x + 2, y, x + f_93618_ - 2, y + f_93619_, 0xFFFFFF);
    }
}
