// Stand-in for Minecraft 1.20.1: block entity renderer providers per type.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.*;

public class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();

    public static <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) { PROVIDERS.put(type, provider); RENDERERS.remove(type); }

    /** Host: draws it with its type's renderer; false if none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean renderHost(BlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        BlockEntityRendererProvider p = PROVIDERS.get(be.m_58903_());
        if (p == null) return false;
        BlockEntityRenderer r = RENDERERS.computeIfAbsent(be.m_58903_(), t -> p.m_173570_(new BlockEntityRendererProvider.Context()));
        // Every block entity gets the same fixed light here, while the game passes each block's
        // own light level.
        r.m_6922_(be, partialTick, pose, buffers, 15728880, OverlayTexture.f_118083_);
        return true;
    }
}
