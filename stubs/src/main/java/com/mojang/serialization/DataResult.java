// Stand-in for DataFixerUpper 6.0.8 (com.mojang.serialization.DataResult): a value, or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.List;
import java.util.Optional;
import java.util.function.*;

public final class DataResult<R> {
    private final R value;
    private final String message;

    private DataResult(R value, String message) { this.value = value; this.message = message; }
    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }
    /**
     * The message supplier is called at once here, whereas DFU 6.0.8 keeps the supplier and calls
     * it only when the message is read.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message.get()); }
    public static <R> DataResult<R> error(Supplier<String> message, R partial) { return new DataResult<>(partial, message.get()); }

    // Host: success, or the errors joined with "; " keeping value as partial result.
    public static <R> DataResult<R> collect(R value, List<String> errors) { return errors.isEmpty() ? success(value) : error(() -> String.join("; ", errors), value); }
    public Optional<R> result() { return message == null ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<PartialResult<R>> error() { return message == null ? Optional.empty() : Optional.of(new PartialResult<>(message, Optional.ofNullable(value))); }
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (message != null) onError.accept(message);
        return Optional.ofNullable(value);
    }
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (message == null) return value;
        onError.accept(message);
        if (allowPartial && value != null) return value;
        throw new RuntimeException(message);
    }
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return new DataResult<>(value == null ? null : f.apply(value), message); }
    @SuppressWarnings("unchecked")
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<? extends T>> f) {
        if (value == null) return new DataResult<>(null, message);
        DataResult<T> r = (DataResult<T>) f.apply(value);
        return new DataResult<>(r.value, join(message, r.message));
    }
    public <R2, S> DataResult<S> apply2(BiFunction<R, R2, S> f, DataResult<R2> other) {
        return new DataResult<>(value != null && other.value != null ? f.apply(value, other.value) : null, join(message, other.message));
    }
    static String join(String a, String b) { return a == null ? b : b == null ? a : a + "; " + b; }
    public String toString() { return message == null ? "DataResult.success[" + value + "]" : "DataResult.error[" + message + (value == null ? "" : ": " + value) + "]"; }

    public record PartialResult<R>(String message, Optional<R> partialResult) {
    }
}
