// Stand-in for Forge 47 (net.minecraftforge.common.util.LazyOptional): lazily resolved, invalidatable optional.
package net.minecraftforge.common.util;

import javax.annotation.Nullable;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    @Nullable private final NonNullSupplier<T> supplier;
    private T resolved;
    /**
     * Nothing here sets this to false, whereas Forge's invalidate() does and also runs listeners.
     */
    private boolean valid = true;
    private LazyOptional(@Nullable NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(@Nullable NonNullSupplier<T> instanceSupplier) {
        return instanceSupplier == null ? empty() : new LazyOptional<>(instanceSupplier);
    }

    public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    @Nullable
    private T getValue() {
        if (!valid || supplier == null) return null;
        if (resolved == null) {
            resolved = supplier.get();
            if (resolved == null) throw new IllegalStateException("Supplier of LazyOptional returned null");
        }
        return resolved;
    }

    public boolean isPresent() { return getValue() != null; }

    public T orElse(T other) {
        T v = getValue();
        return v != null ? v : other;
    }
}
