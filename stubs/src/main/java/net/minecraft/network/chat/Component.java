// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.Component): chat text, resolved through Language.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import javax.annotation.Nullable;

public interface Component extends Message, FormattedText {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, null, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, null, args); }
    static MutableComponent m_264568_(String key, @Nullable String fallback) { return new MutableComponent(null, key, fallback, new Object[0]); }
    static MutableComponent m_237119_() { return m_237113_(""); }

    @Override String getString();

    MutableComponent m_6881_();

    Style getStyle();
}
