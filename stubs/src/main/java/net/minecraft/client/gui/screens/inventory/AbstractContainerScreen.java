// Stand-in for Minecraft 1.20.1: a screen over a menu's slots.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraftforge.server.ServerLifecycleHooks;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176, f_97727_ = 166, f_97728_ = 8, f_97729_ = 6, f_97730_ = 8, f_97731_ = 72, f_97735_, f_97736_;
    protected final T f_97732_;
    protected final Component f_169604_ = Component.m_237115_("container.inventory");

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); f_97732_ = menu; }

    public T m_6262_() { return f_97732_; }

    @Override
    protected void m_7856_() { f_97735_ = (f_96543_ - f_97726_) / 2; f_97736_ = (f_96544_ - f_97727_) / 2; }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        // Each slot shows only its item, with no count, decorations or hover highlight, unlike
        // Minecraft, which draws those too.
        for (Slot s : f_97732_.f_38839_) g.m_280480_(s.m_7993_(), s.f_40220_, s.f_40221_);
        m_280003_(g, mouseX, mouseY);
        g.m_280168_().m_85849_();
    }

    /**
     * Draws nothing here; in Minecraft it shows the tooltip of the hovered slot's item.
     */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {}

    /** Also closes the server menu, as the close packet would. */
    @Override
    public void m_7379_() {
        var s = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer p = s == null || f_96541_.f_91074_ == null ? null : s.m_6846_().m_11259_(f_96541_.f_91074_.m_20148_());
        if (p != null) p.closeContainer();
        if (f_96541_.f_91074_ != null) f_96541_.f_91074_.f_36096_ = null;
        super.m_7379_();
    }
}
