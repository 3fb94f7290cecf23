// Stand-in for Forge 47 (net.minecraftforge.common.capabilities.CapabilityToken): captures a capability type via an anonymous subclass.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.*;

public abstract class CapabilityToken<T> {
    protected CapabilityToken() {}

    /** Host: the captured type's name (its raw class name). */
    public String getType() {
        Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return (t instanceof ParameterizedType p ? p.getRawType() : t).getTypeName();
    }
}
