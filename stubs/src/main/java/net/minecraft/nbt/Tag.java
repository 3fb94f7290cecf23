// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.Tag): an NBT value; id = NBT type (1..6 numbers, 8 string, 9 list, 10 compound, 11 int array).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag { // SRG: m_7060_ getId, m_6426_ copy, m_6434_ write (payload only)
    byte m_7060_();
    Tag m_6426_();
    void m_6434_(DataOutput out) throws IOException;
}
