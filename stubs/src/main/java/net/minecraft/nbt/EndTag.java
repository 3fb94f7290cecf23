// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.EndTag): the empty NBT value (NbtOps.empty()).
package net.minecraft.nbt;

import java.io.DataOutput;

public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();
    public byte m_7060_() { return 0; }
    public Tag m_6426_() { return this; }
    public void m_6434_(DataOutput out) {}
    public String toString() { return "END"; }
}
