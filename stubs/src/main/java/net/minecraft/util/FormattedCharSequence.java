// Stand-in for Minecraft 1.20.1 (net.minecraft.util.FormattedCharSequence): one styled line of text (host: text + style).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    String text();

    default Style style() { return Style.f_131099_; }

    static FormattedCharSequence of(String text, Style style) {
        return new FormattedCharSequence() {
            @Override public String text() { return text; }
            @Override public Style style() { return style; }
        };
    }
}
