// Stand-in for Minecraft 1.20.1 (net.minecraft.util.RandomSource): random source backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    Random random();

    static RandomSource create() { return m_216327_(); }

    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); }

    static RandomSource m_216335_(long seed) {
        Random r = new Random(seed);
        return () -> r;
    }

    default int m_188503_(int bound) { return random().nextInt(bound); }
    default double m_188500_() { return random().nextDouble(); }
    default float m_188501_() { return random().nextFloat(); }
}
