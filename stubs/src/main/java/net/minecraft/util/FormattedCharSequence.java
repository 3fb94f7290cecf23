// Stand-in for Minecraft 1.20.1 (net.minecraft.util.FormattedCharSequence): one styled line of text (host: text + style).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    String text();

    static FormattedCharSequence of(String text, Style style) {
        return new FormattedCharSequence() {
            @Override public String text() { return text; }
        };
    }
}
