// Stand-in for Forge 47 (net.minecraftforge.common.capabilities.CapabilityManager): capabilities by type name.
package net.minecraftforge.common.capabilities;

import java.util.*;

public enum CapabilityManager {
    ;
    private static final Map<String, Capability<?>> CAPS = new HashMap<>();

    /**
     * The register flag is ignored; Forge uses it to mark the capability registered and to reject
     * a second registration.
     */
    @SuppressWarnings("unchecked")
    static <T> Capability<T> get(String name, boolean register) {
        Capability<T> cap = (Capability<T>) CAPS.computeIfAbsent(name, Capability::new);
        return cap;
    }

    public static <T> Capability<T> get(CapabilityToken<T> type) { return get(type.getType(), false); }
}
