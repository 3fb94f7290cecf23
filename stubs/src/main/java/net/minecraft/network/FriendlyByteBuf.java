// Stand-in for Minecraft 1.20.1 (net.minecraft.network.FriendlyByteBuf): Minecraft's wire formats over a netty ByteBuf (wrapped; indices are the source's).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;
import java.io.*;
import java.nio.charset.StandardCharsets;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public int readableBytes() { return source.readableBytes(); }
    public ByteBuf writeInt(int v) { return source.writeInt(v); }
    public int readInt() { return source.readInt(); }
    public ByteBuf writeBoolean(boolean v) { return source.writeBoolean(v); }
    public boolean readBoolean() { return source.readBoolean(); }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            source.writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        source.writeByte(v);
        return this;
    }

    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = source.readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public FriendlyByteBuf m_130087_(byte[] bytes) {
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public byte[] m_130101_(int maxLength) {
        int n = m_130242_();
        if (n > maxLength) throw new DecoderException("ByteArray with size " + n + " is bigger than allowed " + maxLength);
        if (n < 0 || n > source.readableBytes()) throw new DecoderException("ByteArray with size " + n + " exceeds the readable bytes");
        byte[] out = new byte[n];
        source.readBytes(out);
        return out;
    }

    public FriendlyByteBuf m_130070_(String s) {
        if (s.length() > 32767) throw new EncoderException("String too big (was " + s.length() + " characters, max 32767)");
        return m_130087_(s.getBytes(StandardCharsets.UTF_8));
    }

    public String m_130136_(int maxLength) {
        int n = m_130242_();
        if (n > maxLength * 3) throw new DecoderException("The received encoded string buffer length is longer than maximum allowed (" + n + " > " + maxLength * 3 + ")");
        if (n < 0 || n > source.readableBytes()) throw new DecoderException("Bad string length " + n);
        String s = source.toString(source.readerIndex(), n, StandardCharsets.UTF_8);
        source.skipBytes(n);
        if (s.length() > maxLength) throw new DecoderException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }

    public ResourceLocation m_130281_() {
        String s = m_130136_(32767);
        ResourceLocation id = ResourceLocation.m_135820_(s);
        if (id == null) throw new DecoderException("Not a valid resource location: " + s);
        return id;
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        source.writeLong(pos.m_121878_());
        return this;
    }

    public BlockPos m_130135_() { return BlockPos.m_122022_(source.readLong()); }

    /**
     * Minecraft writes a present tag as an uncompressed named compound with no length prefix, and
     * null as one zero byte; this stub writes a VarInt length and then gzip-compressed bytes, with
     * length 0 for null.
     */
    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        if (tag == null) return m_130130_(0);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            NbtIo.m_128947_(tag, out);
            return m_130087_(out.toByteArray());
        } catch (IOException e) {
            throw new EncoderException(e);
        }
    }

    public @Nullable CompoundTag m_130260_() {
        // The 2097152 cap here bounds the compressed byte count, where Minecraft applies that
        // figure as an NBT size quota while reading.
        byte[] b = m_130101_(2097152);
        if (b.length == 0) return null;
        try {
            return NbtIo.m_128939_(new ByteArrayInputStream(b));
        } catch (IOException e) {
            throw new DecoderException(e);
        }
    }
}
