// Stand-in for Epic Fight 20.9: a bone transform (host: a JOML matrix).
package yesman.epicfight.api.utils.math;

import org.joml.Matrix4f;

public class OpenMatrix4f extends Matrix4f {}
