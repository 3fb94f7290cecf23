// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.IntArrayTag): NBT int array (id 11), as UUIDs are stored.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntArrayTag(int[] values) implements Tag {
    public byte m_7060_() { return 11; }
    public Tag m_6426_() { return new IntArrayTag(values.clone()); }
    public void m_6434_(DataOutput out) throws IOException {
        out.writeInt(values.length);
        for (int v : values) out.writeInt(v);
    }
}
