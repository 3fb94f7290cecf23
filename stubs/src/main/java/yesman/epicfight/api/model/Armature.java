// Stand-in for Epic Fight 20.9: a skeleton of named joints.
package yesman.epicfight.api.model;

import java.util.*;
import javax.annotation.Nullable;
import yesman.epicfight.api.animation.Joint;

public class Armature {
    /** Host: Epic Fight's biped joints, in pose order. */
    public static final String[] BIPED = ("Root Thigh_R Leg_R Knee_R Thigh_L Leg_L Knee_L Torso Chest Head Shoulder_R Arm_R Hand_R Tool_R Elbow_R"
        + " Shoulder_L Arm_L Hand_L Tool_L Elbow_L").split(" ");
    private final Map<String, Joint> joints = new LinkedHashMap<>();

    public Armature(String... names) { for (String n : names) joints.put(n, new Joint(n, joints.size())); }

    public @Nullable Joint searchJointByName(String name) { return joints.get(name); }

    public int getJointNumber() { return joints.size(); }
}
