// Stand-in for Minecraft 1.20.1: vertex builder; the host one counts vertices.
package com.mojang.blaze3d.vertex;

import org.joml.*;

public interface VertexConsumer {
    /** Host: a transformed position. */
    VertexConsumer vertex(float x, float y, float z);

    VertexConsumer m_6122_(int r, int g, int b, int a);

    VertexConsumer m_7421_(float u, float v);

    void m_5752_();

    default VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
        Vector3f v = m.transformPosition(x, y, z, new Vector3f());
        return vertex(v.x, v.y, v.z);
    }

    /**
     * Overlay, light and normal are discarded here; Minecraft's defaults forward them to the
     * vertex.
     */
    default VertexConsumer m_86008_(int packedOverlay) { return this; }

    default VertexConsumer m_85969_(int packedLight) { return this; }

    default VertexConsumer m_252939_(Matrix3f m, float x, float y, float z) { return this; }
}
