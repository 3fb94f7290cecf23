// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.NumericTag): one class for the byte/short/int/long/float/double tags (ids 1..6).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class NumericTag implements Tag {
    private static final String TYPES = "bs_Lfd";
    private final byte id;
    private final Number value;

    public NumericTag(Number n) {
        // Any other Number, such as a BigDecimal, becomes a double tag here; Minecraft has one
        // class per numeric type.
        int i = n instanceof Byte ? 1 : n instanceof Short ? 2 : n instanceof Integer ? 3 : n instanceof Long ? 4 : n instanceof Float ? 5 : 6;
        this.id = (byte) i;
        this.value = i == 6 ? (Number) n.doubleValue() : n;
    }
    public byte m_7060_() { return id; }
    public Number getAsNumber() { return value; }
    public Tag m_6426_() { return this; }
    public void m_6434_(DataOutput out) throws IOException {
        switch (id) {
            case 1 -> out.writeByte(value.byteValue());
            case 2 -> out.writeShort(value.shortValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }
    public boolean equals(Object o) { return o instanceof NumericTag t && t.id == id && t.value.equals(value); }
    public int hashCode() { return value.hashCode(); }
    public String toString() { return value + (id == 3 ? "" : TYPES.substring(id - 1, id)); }
}
