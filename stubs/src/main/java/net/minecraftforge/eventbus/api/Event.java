// Stand-in for Forge EventBus 6 (net.minecraftforge.eventbus.api.Event): base event with cancel flag and result.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

public class Event {
    @Inherited @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    public @interface HasResult {}
    public enum Result { DENY, DEFAULT, ALLOW }
    private boolean canceled;
    private Result result = Result.DEFAULT;
    public Event() {}
    public boolean isCancelable() { return getClass().isAnnotationPresent(Cancelable.class); }
    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Event " + getClass().getName() + " is not cancelable");
        canceled = cancel;
    }

    public Result getResult() { return result; }
    public void setResult(Result value) { result = value; }
}
