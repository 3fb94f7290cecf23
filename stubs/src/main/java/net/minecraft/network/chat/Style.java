// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.Style): immutable text style (colour only).
package net.minecraft.network.chat;

import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null);

    /**
     * Ignores the colour, unlike Minecraft, whose Style keeps it.
     */
    private Style(@Nullable Integer color) {
    }

    public Style m_178520_(int rgb) { return new Style(rgb & 0xFFFFFF); }
    public Style m_131157_(ChatFormatting format) { return new Style(format.m_126665_()); }
}
