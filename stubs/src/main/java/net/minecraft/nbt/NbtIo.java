// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt.NbtIo): binary NBT (named root compound), plain or gzip-compressed.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    public static void m_128947_(CompoundTag tag, OutputStream out) throws IOException {
        try (DataOutputStream d = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
            write(tag, d);
        }
    }
    public static CompoundTag m_128939_(InputStream in) throws IOException {
        try (DataInputStream d = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
            CompoundTag t = read(d);
            if (t == null) throw new IOException("Root tag must be a named compound tag");
            return t;
        }
    }

    // Host: uncompressed root compound, as FriendlyByteBuf writes it; read returns null for a lone END byte.
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.m_6434_(out);
    }
    public static CompoundTag read(DataInput in) throws IOException {
        byte id = in.readByte();
        if (id == 0) return null;
        if (id != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) readPayload(id, in, 0);
    }

    private static Tag readPayload(byte id, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (id) {
            case 0: return EndTag.INSTANCE;
            case 1: return new NumericTag(in.readByte());
            case 2: return new NumericTag(in.readShort());
            case 3: return new NumericTag(in.readInt());
            case 4: return new NumericTag(in.readLong());
            case 5: return new NumericTag(in.readFloat());
            case 6: return new NumericTag(in.readDouble());
            case 8: return new StringTag(in.readUTF());
            case 9: {
                byte type = in.readByte();
                int n = in.readInt();
                ListTag l = new ListTag();
                for (int i = 0; i < n; i++) l.add(readPayload(type, in, depth + 1));
                return l;
            }
            case 10: {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    c.m_128365_(key, readPayload(t, in, depth + 1));
                }
                return c;
            }
            case 11: {
                int[] v = new int[in.readInt()];
                for (int i = 0; i < v.length; i++) v[i] = in.readInt();
                return new IntArrayTag(v);
            }
            // Byte arrays (id 7) and long arrays (id 12) land here and throw, whereas Minecraft
            // reads every tag type from 0 to 12.
            default: throw new IOException("Unsupported NBT tag type " + id);
        }
    }
}
