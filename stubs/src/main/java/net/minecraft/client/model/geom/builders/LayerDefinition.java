// Stand-in for Minecraft 1.20.1: a mesh (texture size not kept).
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public record LayerDefinition(MeshDefinition mesh) {
    public static LayerDefinition m_171565_(MeshDefinition mesh, int texW, int texH) { return new LayerDefinition(mesh); }
    public ModelPart m_171564_() { return mesh.m_171576_().bake(); }
}
