// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.StringTag): NBT string (id 8).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    public byte m_7060_() { return 8; }
    public Tag m_6426_() { return this; }
    public void m_6434_(DataOutput out) throws IOException { out.writeUTF(value); }
    /**
     * Always double quotes; Minecraft may use single quotes.
     */
    public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
