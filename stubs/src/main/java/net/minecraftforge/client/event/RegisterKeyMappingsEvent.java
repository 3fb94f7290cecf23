// Stand-in for Forge 47: mod-bus event adding key bindings to the options.
package net.minecraftforge.client.event;

import java.util.*;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    /** Host: registered mappings. */
    public static final Set<KeyMapping> REGISTERED = new LinkedHashSet<>();

    public void register(KeyMapping key) { REGISTERED.add(key); }
}
