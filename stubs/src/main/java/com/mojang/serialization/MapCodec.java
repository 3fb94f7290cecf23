// Stand-in for DataFixerUpper 6.0.8 (com.mojang.serialization.MapCodec): reads/writes A as some of the keys of a map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Built from a reader and a writer through make, unlike DFU's abstract MapCodec, which lists its
 * keys and decodes from a MapLike.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MapCodec<A> {
    // Host: reader/writer over an untyped DynamicOps; the writer adds its keys to the given map and returns it.
    public interface Reader<A> { DataResult<A> read(DynamicOps<Object> ops, Map<String, Object> input); }
    public interface Writer<A> { DataResult<Map<String, Object>> write(DynamicOps<Object> ops, A value, Map<String, Object> out); }
    private final Reader<A> reader;
    private final Writer<A> writer;
    private MapCodec(Reader<A> reader, Writer<A> writer) { this.reader = reader; this.writer = writer; }
    public static <A> MapCodec<A> make(Reader<A> reader, Writer<A> writer) { return new MapCodec<>(reader, writer); }

    public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) { return reader.read((DynamicOps) ops, (Map) input); }
    public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) { return (DataResult) writer.write((DynamicOps) ops, input, (Map) out); }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }
    public Codec<A> codec() {
        return Codec.make((o, t) -> o.getMap(t).flatMap(m -> decode(o, m)), (o, a) -> encode(a, o, new LinkedHashMap<>()).map(o::createMap));
    }
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return make((o, m) -> decode(o, m).map(to), (o, s, m) -> encode(from.apply(s), o, m));
    }
}
