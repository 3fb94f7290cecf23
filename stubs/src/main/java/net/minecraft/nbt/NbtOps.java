// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.NbtOps): DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.*;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps f_128958_ = new NbtOps();

    public Tag empty() { return EndTag.INSTANCE; }
    public Tag createNumeric(Number n) { return new NumericTag(n); }
    public Tag createBoolean(boolean v) { return new NumericTag((byte) (v ? 1 : 0)); }
    public Tag createString(String v) { return new StringTag(v); }
    public Tag createList(Stream<Tag> elements) {
        ListTag l = new ListTag();
        elements.forEach(l::add);
        return l;
    }
    public Tag createMap(Map<String, Tag> entries) {
        CompoundTag c = new CompoundTag();
        entries.forEach(c::m_128365_);
        return c;
    }
    public DataResult<Number> getNumberValue(Tag t) {
        return t instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number");
    }
    public DataResult<String> getStringValue(Tag t) {
        return t instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string");
    }
    public DataResult<Stream<Tag>> getStream(Tag t) {
        // Only a list tag gives a stream here; Minecraft's NbtOps also streams byte, int and long
        // array tags.
        return t instanceof ListTag l ? DataResult.success(l.stream()) : DataResult.error(() -> "Not a list");
    }
    public DataResult<Map<String, Tag>> getMap(Tag t) {
        if (!(t instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + t);
        Map<String, Tag> m = new LinkedHashMap<>();
        c.m_128431_().forEach(k -> m.put(k, c.m_128423_(k)));
        return DataResult.success(m);
    }
    public String toString() { return "NBT"; }
}
