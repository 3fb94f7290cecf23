// Stand-in for Forge EventBus 6 (net.minecraftforge.eventbus.EventBus): working bus (annotated methods, lambdas, priorities, cancel, generic filter).
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();

    public EventBus(String name) {}

    // A Class registers its public static @SubscribeEvent methods, an object its instance ones.
    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        for (Method m : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            // A non-static @SubscribeEvent method on a registered Class, or a static one on a
            // registered object, is skipped silently here; Forge throws IllegalArgumentException
            // for either.
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) throw new IllegalArgumentException(m + " must take one Event");
            Type generic = m.getGenericParameterTypes()[0] instanceof ParameterizedType pt ? pt.getActualTypeArguments()[0] : null;
            if (generic instanceof ParameterizedType p) generic = p.getRawType();
            Object instance = isClass ? null : target;
            add(new Listener(m.getParameterTypes()[0], generic instanceof Class ? generic : null, sub.priority(), sub.receiveCanceled(), e -> {
                try {
                    m.invoke(instance, e);
                } catch (InvocationTargetException ex) {
                    if (ex.getCause() instanceof RuntimeException r) throw r;
                    if (ex.getCause() instanceof Error err) throw err;
                    throw new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }));
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) { addListener(EventPriority.NORMAL, consumer); }

    // The event type is the lambda's / method reference's parameter type, resolved with typetools.
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (!Event.class.isAssignableFrom(type)) throw new IllegalStateException("Cannot resolve the event type of " + consumer);
        addListener(priority, false, (Class<T>) type, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(eventType, null, priority, receiveCanceled, (Consumer<Event>) consumer));
    }

    private void add(Listener l) {
        int i = listeners.size();
        while (i > 0 && listeners.get(i - 1).priority().compareTo(l.priority()) > 0) i--;
        listeners.add(i, l);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : List.copyOf(listeners)) {
            if (l.type().isInstance(event) && (l.generic() == null || event instanceof GenericEvent<?> g && l.generic().equals(g.getGenericType()))
                    && (!event.isCanceled() || l.receiveCanceled())) l.call().accept(event);
        }
        return event.isCanceled();
    }

}
