// Stand-in for DataFixerUpper (com.mojang.serialization.DynamicOps): one serialized format (JSON, NBT); maps are keyed by strings here.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number n); // the boxed type (Integer, Long, Float, Double, Byte, Short) selects the format's number type
    T createBoolean(boolean v);
    T createString(String v);
    T createList(Stream<T> elements);
    T createMap(Map<String, T> entries);
    DataResult<Number> getNumberValue(T input);
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Map<String, T>> getMap(T input);

    @SuppressWarnings("unchecked")
    default <U> U convertTo(DynamicOps<U> out, T input) {
        if (out == this) return (U) input;
        Map<String, T> map = getMap(input).result().orElse(null);
        if (map != null) {
            Map<String, U> m = new LinkedHashMap<>();
            map.forEach((k, v) -> m.put(k, convertTo(out, v)));
            return out.createMap(m);
        }
        Stream<T> list = getStream(input).result().orElse(null);
        if (list != null) return out.createList(list.map(e -> convertTo(out, e)));
        Number n = getNumberValue(input).result().orElse(null);
        if (n != null) return out.createNumeric(n);
        return getStringValue(input).result().map(out::createString).orElseGet(out::empty);
    }
}
