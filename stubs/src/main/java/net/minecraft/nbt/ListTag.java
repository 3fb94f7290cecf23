// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.ListTag): NBT list (id 9) of tags of one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag { // SRG: m_7264_ getElementType, m_128728_ getCompound(i)
    public byte m_7060_() { return 9; }
    public byte m_7264_() { return isEmpty() ? 0 : get(0).m_7060_(); }
    public CompoundTag m_128728_(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_6426_() {
        ListTag l = new ListTag();
        forEach(t -> l.add(t.m_6426_()));
        return l;
    }
    public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(m_7264_());
        out.writeInt(size());
        for (Tag t : this) t.m_6434_(out);
    }
}
