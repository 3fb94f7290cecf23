// Stand-in for Epic Fight: pose-stack helpers.
package yesman.epicfight.api.utils.math;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Matrix3f;

public class MathUtils {
    public static void mulStack(PoseStack pose, OpenMatrix4f mat) {
        pose.m_85850_().m_252922_().mul(mat);
        pose.m_85850_().m_252943_().mul(new Matrix3f(mat));
    }
}
