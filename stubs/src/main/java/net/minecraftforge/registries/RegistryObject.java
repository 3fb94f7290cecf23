// Stand-in for Forge 47 (net.minecraftforge.registries.RegistryObject): handle filled when its DeferredRegister registers.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;
    RegistryObject(ResourceLocation id) { this.id = id; }

    /** Host: a RegistryObject already holding a registered value (Forge's own entries). */
    public static <T> RegistryObject<T> of(ResourceLocation id, T value) {
        RegistryObject<T> o = new RegistryObject<>(id);
        o.value = value;
        return o;
    }

    void set(Object registered) {
        @SuppressWarnings("unchecked")
        T v = (T) registered;
        value = v;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public ResourceLocation getId() { return id; }
}
