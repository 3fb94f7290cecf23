// Stand-in for Minecraft 1.20.1: a key binding; the host queues presses for consumeClick.
package net.minecraft.client;

import java.util.*;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int key;
    private int clicks;

    public KeyMapping(String name, int keyCode, String category) { this.name = name; key = keyCode; ALL.add(this); }

    public boolean m_90859_() { return clicks > 0 && clicks-- > 0; }
    public boolean m_90832_(int keysym, int scancode) { return keysym == key; }
    public String m_90860_() { return name; }
    /** Host: the key code; every mapping made; queue one press. */
    public int keyCode() { return key; }
    public static List<KeyMapping> all() { return ALL; }
    public void press() { clicks++; }
}
