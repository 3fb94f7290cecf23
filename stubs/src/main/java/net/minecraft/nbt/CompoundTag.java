// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.CompoundTag): NBT map (id 10); typed getters return 0/""/empty when absent or of another type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.*;

public class CompoundTag implements Tag {
    // SRG: 128365 put, 128423 get, 128359/128461 put/getString, 128425 contains(key,type; 99 = any number), 128431 getAllKeys,
    // 128405/128451 Int, 128356 putLong, 128379/128471 Boolean, 128469 getCompound, 128437 getList(key,elementType), 6426 copy.
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte m_7060_() { return 10; }
    /**
     * A null value is stored in this stub; Minecraft throws IllegalArgumentException for one.
     */
    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }
    public Tag m_128423_(String key) { return tags.get(key); }
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        return t != null && (t.m_7060_() == type || type == 99 && t instanceof NumericTag);
    }

    public Set<String> m_128431_() { return tags.keySet(); }
    private Number num(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0; }
    public void m_128405_(String key, int v) { tags.put(key, new NumericTag(v)); }
    public int m_128451_(String key) { return num(key).intValue(); }
    public void m_128356_(String key, long v) { tags.put(key, new NumericTag(v)); }
    public void m_128379_(String key, boolean v) { tags.put(key, new NumericTag((byte) (v ? 1 : 0))); }
    public boolean m_128471_(String key) { return num(key).byteValue() != 0; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type) ? l : new ListTag();
    }

    public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.m_6426_()));
        return c;
    }
    public void m_6434_(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().m_6434_(out);
        }
        out.writeByte(0);
    }
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    public int hashCode() { return tags.hashCode(); }
    public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        tags.forEach((k, v) -> j.add((k.matches("[A-Za-z0-9._+-]+") ? k : new StringTag(k).toString()) + ":" + v));
        return j.toString();
    }
}
