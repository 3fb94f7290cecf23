// Stand-in for Minecraft 1.20.1 (net.minecraft.world.InteractionResultHolder): a result with a value.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult m_19089_, T m_19095_) {
    public static <T> InteractionResultHolder<T> m_19098_(T v) { return new InteractionResultHolder<>(InteractionResult.PASS, v); }
    public static <T> InteractionResultHolder<T> m_19100_(T v) { return new InteractionResultHolder<>(InteractionResult.FAIL, v); }

    public static <T> InteractionResultHolder<T> m_19092_(T v, boolean clientSide) {
        return new InteractionResultHolder<>(clientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME, v);
    }
}
