// Stand-in for Forge 47 (net.minecraftforge.common.util.NonNullSupplier): supplier that never returns null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
