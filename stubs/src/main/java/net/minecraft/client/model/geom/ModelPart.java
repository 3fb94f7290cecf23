// Stand-in for Minecraft 1.20.1: part tree with poses; render emits 24 vertices per cube.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import java.util.stream.Stream;
import org.joml.*;

public final class ModelPart {
    private static final String FACES = "015423760264137501324576";
    /** Host: cubes drawn by every ModelPart so far. */
    public static int cubesDrawn;
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    public boolean f_104207_ = true;
    private final List<float[]> cubes;
    private final Map<String, ModelPart> children;

    /** Host: cubes {minX, minY, minZ, maxX, maxY, maxZ} in px. */
    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    public boolean m_233562_(String name) { return children.containsKey(name); }

    public ModelPart m_171324_(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public PartPose m_171308_() { return new PartPose(f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_); }

    public void m_171322_(PartPose p) {
        f_104200_ = p.x(); f_104201_ = p.y(); f_104202_ = p.z();
        f_104203_ = p.xRot(); f_104204_ = p.yRot(); f_104205_ = p.zRot();
    }

    public Stream<ModelPart> m_171331_() { return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_)); }

    public void m_104299_(PoseStack pose) {
        pose.m_252880_(f_104200_ / 16F, f_104201_ / 16F, f_104202_ / 16F);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }

    public void m_104306_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        if (!f_104207_ || cubes.isEmpty() && children.isEmpty()) return;
        pose.m_85836_();
        m_104299_(pose);
        Matrix4f m = pose.m_85850_().m_252922_();
        for (float[] c : cubes) {
            cubesDrawn++;
            for (int i = 0; i < 24; i++) {
                int k = FACES.charAt(i) - '0';
                // Every vertex gets UV 0,0 and normal 0,1,0, unlike Minecraft, which gives each
                // face its own normal and texture coordinates.
                vc.m_252986_(m, c[(k & 1) * 3] / 16F, c[1 + (k >> 1 & 1) * 3] / 16F, c[2 + (k >> 2) * 3] / 16F)
                    .m_6122_((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255)).m_7421_(0, 0)
                    .m_86008_(overlay).m_85969_(light).m_252939_(pose.m_85850_().m_252943_(), 0, 1, 0).m_5752_();
            }
        }
        for (ModelPart child : children.values()) child.m_104306_(pose, vc, light, overlay, r, g, b, a);
        pose.m_85849_();
    }
}
