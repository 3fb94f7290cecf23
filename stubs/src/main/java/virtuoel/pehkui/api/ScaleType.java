// Stand-in for Pehkui 3.7: a kind of scale, with its data per entity.
package virtuoel.pehkui.api;

import java.util.*;
import net.minecraft.world.entity.Entity;

public class ScaleType {
    private static final Map<String, ScaleType> TYPES = new LinkedHashMap<>();
    private final String name;
    private final Map<Entity, ScaleData> data = new WeakHashMap<>();

    public ScaleType(String name) { this.name = name; TYPES.put(name, this); }

    public ScaleData getScaleData(Entity entity) { return data.computeIfAbsent(entity, e -> new ScaleData()); }

    /** Host: the name; every scale type by name. */
    public String name() { return name; }
    public static Map<String, ScaleType> all() { return Collections.unmodifiableMap(TYPES); }
}
