// Stand-in for Minecraft 1.20.1: records texts, rectangles, textures and items with positions.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

public class GuiGraphics {
    /** Host: kind is text, fill, outline, blit, item, tooltip or entity. */
    public record Drawn(String kind, int x, int y, String text) {}

    /** Host: everything drawn, in order. */
    public final List<Drawn> drawn = new ArrayList<>();
    /** Host: entities drawn in the GUI. */
    public final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    /** Host: records at (x, y) moved by the pose. */
    public void record(String kind, int x, int y, String text) {
        Vector3f v = pose.m_85850_().m_252922_().transformPosition(x, y, 0, new Vector3f());
        drawn.add(new Drawn(kind, Math.round(v.x), Math.round(v.y), text));
    }

    /**
     * These three have empty bodies, so they add nothing to drawn and change nothing about later
     * calls.
     */
    public void m_280246_(float r, float g, float b, float a) {}
    public void m_280588_(int x1, int y1, int x2, int y2) {}
    public void m_280618_() {}
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) { record("fill", x1, y1, (x2 - x1) + "x" + (y2 - y1) + " #" + Integer.toHexString(argb)); }
    public void m_280637_(int x, int y, int w, int h, int argb) { record("outline", x, y, w + "x" + h + " #" + Integer.toHexString(argb)); }
    /**
     * The texture coordinates and sizes u, v, uw, vh, tw and th are ignored; only the position,
     * size and texture are recorded.
     */
    public void m_280411_(ResourceLocation tex, int x, int y, int w, int h, float u, float v, int uw, int vh, int tw, int th) { record("blit", x, y, w + "x" + h + " " + tex); }
    public void m_280137_(Font f, String text, int cx, int y, int color) { m_280056_(f, text, cx - f.m_92895_(text) / 2, y, color, true); }
    public void m_280653_(Font f, Component text, int cx, int y, int color) { m_280614_(f, text, cx - f.m_92852_(text) / 2, y, color, true); }
    public int m_280430_(Font f, Component text, int x, int y, int color) { return m_280614_(f, text, x, y, color, true); }
    public int m_280614_(Font f, Component text, int x, int y, int color, boolean shadow) { return m_280056_(f, text.getString(), x, y, color, shadow); }
    public int m_280649_(Font f, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return m_280056_(f, text.text(), x, y, color, shadow); }

    public int m_280056_(Font f, @Nullable String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        record("text", x, y, text);
        return x + f.m_92895_(text) + (shadow ? 1 : 0);
    }

    public void m_280480_(ItemStack s, int x, int y) { if (!s.m_41619_()) record("item", x, y, s.m_41613_() + " " + BuiltInRegistries.f_257033_.getKey(s.m_41720_())); }
    public void m_280203_(ItemStack s, int x, int y) { m_280480_(s, x, y); }
    public void m_280557_(Font f, Component text, int mx, int my) { m_280666_(f, List.of(text), mx, my); }
    public void m_280666_(Font f, List<Component> lines, int mx, int my) { record("tooltip", mx, my, String.join(" | ", lines.stream().map(Component::getString).toList())); }
}
