// Stand-in for Minecraft 1.20.1: buffers per RenderType; the host one counts vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, int[]> pending = new LinkedHashMap<>();
        /** Host: vertices flushed per render type. */
        public final Map<RenderType, Integer> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            // Only a count is kept per render type: positions and colours are dropped and each
            // m_5752_ call adds one, whereas Minecraft fills a buffer that ending the batch draws.
            int[] n = pending.computeIfAbsent(type, t -> new int[1]);
            return new VertexConsumer() {
                public VertexConsumer vertex(float x, float y, float z) { return this; }
                public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
                public VertexConsumer m_7421_(float u, float v) { return this; }
                public void m_5752_() { n[0]++; }
            };
        }

        public void m_109912_(RenderType type) {
            int[] n = pending.remove(type);
            if (n != null && n[0] > 0) drawn.merge(type, n[0], Integer::sum);
        }

        /** endBatch: flushes every render type. */
        public void m_109911_() { for (RenderType t : List.copyOf(pending.keySet())) m_109912_(t); }

        /** Host: total vertices flushed. */
        public int total() { return drawn.values().stream().mapToInt(i -> i).sum(); }
    }
}
