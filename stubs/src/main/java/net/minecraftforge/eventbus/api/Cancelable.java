// Stand-in for Forge EventBus 6 (net.minecraftforge.eventbus.api.Cancelable): marks cancelable events.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Inherited @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
public @interface Cancelable {}
