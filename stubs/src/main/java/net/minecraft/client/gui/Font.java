// Stand-in for Minecraft 1.20.1: monospace, 6 px per character, 9 px lines.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); }
    public int m_92895_(String text) { return text == null ? 0 : text.length() * 6; }
    public String m_92834_(String text, int maxWidth) { return text.substring(0, Math.min(text.length(), maxWidth / 6)); }

    /** split: word-wraps to lines at most maxWidth wide. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        Style style = text instanceof Component c ? c.getStyle() : Style.f_131099_;
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String para : text.getString().split("\n")) {
            String line = null;
            for (String w : para.split(" ")) {
                // A single word wider than maxWidth stays whole on its line here, whereas
                // Minecraft breaks it mid-word.
                if (line != null && m_92895_(line + " " + w) > maxWidth) { lines.add(FormattedCharSequence.of(line, style)); line = null; }
                line = line == null ? w : line + " " + w;
            }
            lines.add(FormattedCharSequence.of(line == null ? "" : line, style));
        }
        return lines;
    }
}
