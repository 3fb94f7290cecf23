// Stand-in for Minecraft 1.20.1: a named render state with its texture (no GL).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * Only a name and a texture here, while Minecraft's render types also carry the GL state used to
 * draw.
 */
public record RenderType(String kind, ResourceLocation texture) {
    public static RenderType m_110458_(ResourceLocation tex) { return new RenderType("entity_cutout_no_cull", tex); }
    public static RenderType m_110452_(ResourceLocation tex) { return new RenderType("entity_cutout", tex); }
    public static RenderType m_234338_(ResourceLocation tex) { return new RenderType("entity_translucent_emissive", tex); }
}
