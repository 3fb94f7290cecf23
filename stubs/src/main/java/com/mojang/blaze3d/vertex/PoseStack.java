// Stand-in for Minecraft 1.20.1: a real stack of JOML pose/normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>(List.of(new Pose(new Matrix4f(), new Matrix3f())));

    public void m_85836_() { stack.push(new Pose(new Matrix4f(last().pose), new Matrix3f(last().normal))); }

    public void m_85849_() {
        // Popping with only one pose left throws here, whereas Minecraft's popPose removes that
        // last pose and fails only on an already empty stack.
        if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }

    public Pose m_85850_() { return last(); }
    private Pose last() { return stack.peek(); }
    public void m_252880_(float x, float y, float z) { last().pose.translate(x, y, z); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_252781_(Quaternionf q) { last().pose.rotate(q); last().normal.rotate(q); }

    public void m_85841_(float x, float y, float z) {
        last().pose.scale(x, y, z);
        if (x != y || y != z) last().normal.scale(1 / x, 1 / y, 1 / z);
        else if (x < 0) last().normal.scale(-1);
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f m_252922_() { return pose; }
        public Matrix3f m_252943_() { return normal; }
    }
}
