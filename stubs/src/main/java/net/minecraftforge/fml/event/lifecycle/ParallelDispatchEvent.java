// Stand-in for Forge 47 (net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent): setup event whose queued work runs after it.
package net.minecraftforge.fml.event.lifecycle;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> {
            try {
                runnable.run();
                done.complete(null);
            } catch (RuntimeException e) {
                done.completeExceptionally(e);
                throw e;
            }
        });
        return done;
    }

    /** Host: runs the queued work on the main thread, after the event was posted. */
    public void runEnqueuedWork() {
        List<Runnable> todo = List.copyOf(work);
        work.clear();
        todo.forEach(Runnable::run);
    }
}
