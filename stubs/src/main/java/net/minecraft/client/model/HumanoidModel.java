// Stand-in for Minecraft 1.20.1: head, body, arm and leg parts.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private final ModelPart root;
    public final ModelPart f_102808_, f_102810_, f_102811_, f_102812_;

    /**
     * Only the head, body and both arms are fetched, so no hat or legs are required; Minecraft
     * also fetches the hat and both legs and fails without them.
     */
    public HumanoidModel(ModelPart root) {
        this.root = root;
        f_102808_ = root.m_171324_("head"); f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm"); f_102812_ = root.m_171324_("left_arm");
    }

    /** Host: humanoid mesh, arms arm px wide. */
    public static LayerDefinition mesh(int arm) {
        MeshDefinition mesh = new MeshDefinition();
        add(mesh, "head", -4, -8, -4, 8, 8, 0, 0);
        add(mesh, "body", -4, 0, -2, 8, 12, 0, 0);
        add(mesh, "right_arm", 1 - arm, -2, -2, arm, 12, -5, 2);
        add(mesh, "left_arm", -1, -2, -2, arm, 12, 5, 2);
        add(mesh, "right_leg", -2, 0, -2, 4, 12, -1.9F, 12);
        add(mesh, "left_leg", -2, 0, -2, 4, 12, 1.9F, 12);
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    private static void add(MeshDefinition m, String n, float x, float y, float z, float w, float h, float px, float py) {
        m.m_171576_().m_171599_(n, CubeListBuilder.m_171558_().m_171481_(x, y, z, w, h, w == 8 && h == 8 ? 8 : 4), PartPose.m_171419_(px, py, 0));
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) { root.m_104306_(pose, vc, light, overlay, r, g, b, a); }
}
