// Stand-in for Minecraft 1.20.1 (net.minecraft.world.InteractionResultHolder): a result with a value.
package net.minecraft.world;

/**
 * Keeps no result or value, unlike Minecraft's holder, which stores both.
 */
public record InteractionResultHolder<T>() {
    public static <T> InteractionResultHolder<T> m_19098_(T v) { return new InteractionResultHolder<>(); }
    public static <T> InteractionResultHolder<T> m_19100_(T v) { return new InteractionResultHolder<>(); }

    public static <T> InteractionResultHolder<T> m_19092_(T v, boolean clientSide) {
        return new InteractionResultHolder<>();
    }
}
