// Stand-in for Minecraft 1.20.1 (net.minecraft.ChatFormatting): the chat colours.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only eight of Minecraft's values exist here.
     */
    GOLD(0xFFAA00), GRAY(0xAAAAAA), DARK_GRAY(0x555555), GREEN(0x55FF55), AQUA(0x55FFFF), RED(0xFF5555), YELLOW(0xFFFF55), WHITE(0xFFFFFF);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer m_126665_() { return color; }
}
