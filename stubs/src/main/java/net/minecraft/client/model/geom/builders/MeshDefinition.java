// Stand-in for Minecraft 1.20.1: root of a model definition.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(new ArrayList<>(), PartPose.f_171404_);

    public PartDefinition m_171576_() { return root; }
}
