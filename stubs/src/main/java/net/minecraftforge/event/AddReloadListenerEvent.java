// Stand-in for Forge 47 (net.minecraftforge.event.AddReloadListenerEvent): collects the server data reload listeners.
package net.minecraftforge.event;

import java.util.*;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    /** Host constructor (Forge's takes the server resources and registry access). */
    public AddReloadListenerEvent() {}
    /**
     * Stored as given; Forge wraps each listener first.
     */
    public void addListener(PreparableReloadListener listener) { listeners.add(listener); }
    public List<PreparableReloadListener> getListeners() { return Collections.unmodifiableList(listeners); }
}
