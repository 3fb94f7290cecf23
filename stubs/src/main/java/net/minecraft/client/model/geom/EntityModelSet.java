// Stand-in for Minecraft 1.20.1: bakes registered layer definitions.
package net.minecraft.client.model.geom;

import java.util.*;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    /** Host: filled by RegisterLayerDefinitions. */
    public final Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();

    public ModelPart m_171103_(ModelLayerLocation loc) {
        LayerDefinition def = layers.get(loc);
        if (def == null) throw new IllegalArgumentException("No model for layer " + loc);
        return def.m_171564_();
    }
}
