// Stand-in for DataFixerUpper (com.mojang.serialization.JsonOps): DynamicOps over gson JsonElement.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    public JsonElement empty() { return JsonNull.INSTANCE; }
    public JsonElement createNumeric(Number n) { return new JsonPrimitive(n); }
    public JsonElement createBoolean(boolean v) { return new JsonPrimitive(v); }
    public JsonElement createString(String v) { return new JsonPrimitive(v); }
    public JsonElement createList(Stream<JsonElement> elements) {
        JsonArray a = new JsonArray();
        elements.forEach(a::add);
        return a;
    }
    public JsonElement createMap(Map<String, JsonElement> entries) {
        JsonObject o = new JsonObject();
        entries.forEach(o::add);
        return o;
    }
    public DataResult<Number> getNumberValue(JsonElement in) {
        if (in instanceof JsonPrimitive p && p.isNumber()) return DataResult.success(p.getAsNumber());
        if (in instanceof JsonPrimitive p && p.isBoolean()) return DataResult.success(p.getAsBoolean() ? 1 : 0);
        return DataResult.error(() -> "Not a number: " + in);
    }
    public DataResult<String> getStringValue(JsonElement in) {
        // Numbers are accepted as strings too, which DFU's JsonOps does only in its compressed
        // mode.
        if (in instanceof JsonPrimitive p && (p.isString() || p.isNumber())) return DataResult.success(p.getAsString());
        return DataResult.error(() -> "Not a string: " + in);
    }
    public DataResult<Stream<JsonElement>> getStream(JsonElement in) {
        if (in instanceof JsonArray a) return DataResult.success(a.asList().stream());
        return DataResult.error(() -> "Not a json array: " + in);
    }
    public DataResult<Map<String, JsonElement>> getMap(JsonElement in) {
        if (!(in instanceof JsonObject o)) return DataResult.error(() -> "Not a JSON object: " + in);
        Map<String, JsonElement> m = new LinkedHashMap<>();
        o.entrySet().forEach(e -> { if (!e.getValue().isJsonNull()) m.put(e.getKey(), e.getValue()); });
        return DataResult.success(m);
    }
    public String toString() { return "JSON"; }
}
