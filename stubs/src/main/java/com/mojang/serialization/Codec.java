// Stand-in for DataFixerUpper 6.0.8 (com.mojang.serialization.Codec): two-way conversion between A and any DynamicOps format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.function.Function;

@SuppressWarnings({"unchecked", "rawtypes"})
public interface Codec<A> extends Encoder<A>, Decoder<A> {
    Codec<String> STRING = make(DynamicOps::getStringValue, (o, a) -> DataResult.success(o.createString(a)));
    Codec<Integer> INT = num(Number::intValue);
    Codec<Long> LONG = num(Number::longValue);
    Codec<Float> FLOAT = num(Number::floatValue);
    Codec<Double> DOUBLE = num(Number::doubleValue);
    Codec<Boolean> BOOL = make(DynamicOps::getBooleanValue, (o, a) -> DataResult.success(o.createBoolean(a)));

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.make((o, m) -> m.containsKey(name) ? parse(o, m.get(name)) : DataResult.error(() -> "No key " + name + " in MapLike[" + m + "]"),
                (o, a, m) -> encodeStart(o, a).map(t -> put(m, name, t)));
    }
    // DFU 6.0.8 (MC 1.20.1): a value that is absent, or present but not decodable, gives Optional.empty().
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.make((o, m) -> DataResult.success(m.containsKey(name) ? parse(o, m.get(name)).result() : Optional.empty()),
                (o, a, m) -> a.isEmpty() ? DataResult.success(m) : encodeStart(o, a.get()).map(t -> put(m, name, t)));
    }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }
    default Codec<List<A>> listOf() {
        return make((o, t) -> o.getStream(t).flatMap(s -> {
            List<A> ok = new ArrayList<>();
            List<String> errors = new ArrayList<>();
            s.forEach(e -> parse(o, e).resultOrPartial(errors::add).ifPresent(ok::add));
            return DataResult.collect(List.copyOf(ok), errors);
        }), (o, list) -> {
            List<Object> out = new ArrayList<>();
            List<String> errors = new ArrayList<>();
            list.forEach(a -> encodeStart(o, a).resultOrPartial(errors::add).ifPresent(out::add));
            return DataResult.collect(o.createList(out.stream()), errors);
        });
    }
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return make((o, t) -> parse(o, t).flatMap(to), (o, s) -> from.apply(s).flatMap(a -> encodeStart(o, (A) a)));
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return make((o, t) -> o.getMap(t).flatMap(m -> {
            Map<K, V> res = new LinkedHashMap<>();
            List<String> errors = new ArrayList<>();
            m.forEach((k, v) -> keyCodec.parse(o, o.createString(k)).apply2(Pair::of, elementCodec.parse(o, v))
                    .resultOrPartial(errors::add).ifPresent(p -> res.put(p.getFirst(), p.getSecond())));
            return DataResult.collect(Collections.unmodifiableMap(res), errors);
        }), (o, map) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            List<String> errors = new ArrayList<>();
            map.forEach((k, v) -> keyCodec.encodeStart(o, k).flatMap(o::getStringValue).apply2(Pair::of, elementCodec.encodeStart(o, v))
                    .resultOrPartial(errors::add).ifPresent(p -> out.put(p.getFirst(), p.getSecond())));
            return DataResult.collect(o.createMap(out), errors);
        });
    }
    static <F, S> MapCodec<Pair<F, S>> mapPair(MapCodec<F> first, MapCodec<S> second) {
        return MapCodec.make((o, m) -> first.decode(o, m).apply2(Pair::of, second.decode(o, m)),
                (o, p, m) -> first.encode(p.getFirst(), o, m).apply2((x, y) -> m, second.encode(p.getSecond(), o, m)));
    }

    // Host: a codec from two functions over an untyped DynamicOps.
    interface Reader<A> { DataResult<A> read(DynamicOps<Object> ops, Object input); }
    interface Writer<A> { DataResult<Object> write(DynamicOps<Object> ops, A value); }
    static <A> Codec<A> make(Reader<A> reader, Writer<A> writer) {
        return new Codec<>() {
            // The second half of the pair is the input itself, whereas DFU primitive codecs give
            // ops.empty() there; parse drops that half either way.
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T in) { return reader.read((DynamicOps) ops, in).map(a -> Pair.of(a, in)); }
            // The prefix is ignored and the writer's value is returned as is, whereas DFU codecs
            // merge the encoded value into the prefix they are given.
            public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) { return (DataResult<T>) writer.write((DynamicOps) ops, a); }
        };
    }
    private static <N extends Number> Codec<N> num(Function<Number, N> f) { return make((o, t) -> o.getNumberValue(t).map(f), (o, a) -> DataResult.success(o.createNumeric(a))); }
    private static <T> Map<String, T> put(Map<String, T> m, String k, T v) { m.put(k, v); return m; }
}
