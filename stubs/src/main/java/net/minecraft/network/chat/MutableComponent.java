// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.MutableComponent): literal or translatable text with siblings and a style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.*;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    @Nullable private final String text, key, fallback;
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(@Nullable String text, @Nullable String key, @Nullable String fallback, Object[] args) {
        this.text = text; this.key = key; this.fallback = fallback; this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.m_131157_(format);
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> op) {
        style = op.apply(style);
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, key, fallback, args);
        c.siblings.addAll(siblings);
        c.style = style;
        return c;
    }

    @Override public Style getStyle() { return style; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : translate());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    private String translate() {
        Language lang = Language.getInstance();
        String pattern = fallback != null ? lang.getOrDefault(key, fallback) : lang.getOrDefault(key);
        StringBuilder sb = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int last = 0, next = 0;
        while (m.find()) {
            String lit = pattern.substring(last, m.start()), t = m.group(2);
            last = m.end();
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : t.equals("s") ? next++ : -1;
            if (lit.indexOf('%') >= 0 || !t.equals("s") && !(t.equals("%") && m.group(1) == null)) return pattern;
            if (t.equals("%")) sb.append(lit).append('%');
            else if (index < 0 || index >= args.length) return pattern;
            else sb.append(lit).append(args[index] instanceof Component c ? c.getString() : String.valueOf(args[index]));
        }
        return pattern.substring(last).indexOf('%') >= 0 ? pattern : sb.append(pattern.substring(last)).toString();
    }
}
