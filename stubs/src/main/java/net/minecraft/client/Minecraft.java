// Stand-in for Minecraft 1.20.1: the client singleton (no window; drawing is recorded).
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;

public class Minecraft {
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    @Nullable public LocalPlayer f_91074_;
    @Nullable public Screen f_91080_;
    @Nullable public ClientLevel f_91073_;
    private ResourceManager resources;
    private final RenderBuffers buffers = new RenderBuffers();
    private final EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
    /** Host: the camera renderFrame uses. */
    public final Camera camera = new Camera();
    /** Host: the window's GUI size, given to each screen opened. */
    private int guiWidth = 427, guiHeight = 240;

    /**
     * Creates the client on the first call, whereas Minecraft returns the instance made when the
     * game starts.
     */
    public static Minecraft m_91087_() { return instance == null ? instance = new Minecraft() : instance; }

    /**
     * A null screen only closes the current one here; Minecraft puts up the title screen when
     * there is no level, or the death screen when the player is dead, and also grabs or releases
     * the mouse.
     */
    public void m_91152_(@Nullable Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }

    /** Host: the window resized; the open screen is laid out again at the new size, as Screen.resize does. */
    public void resizeHost(int width, int height) {
        guiWidth = width; guiHeight = height;
        if (f_91080_ != null) f_91080_.m_6575_(this, width, height);
    }

    public ResourceManager m_91098_() {
        if (resources == null) resources = new MultiPackResourceManager("assets", MultiPackResourceManager.classpathRoots());
        return resources;
    }

    public RenderBuffers m_91269_() { return buffers; }
    public EntityRenderDispatcher m_91290_() { return dispatcher; }

    /** Host: fires the client registration events after mod loading. */
    public void initClient(IEventBus modBus) {
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(dispatcher.models.layers));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        dispatcher.createRenderers();
        modBus.post(new EntityRenderersEvent.AddLayers(dispatcher));
        if (ModList.get().isLoaded("epicfight")) PatchedRenderersEvent.startHost(modBus, dispatcher);
    }

    /** Host: enters the server level as that player. */
    public void joinHost(Level serverLevel, Player serverPlayer) {
        f_91073_ = new ClientLevel(serverLevel);
        f_91074_ = new LocalPlayer(f_91073_, serverPlayer.m_36316_());
        f_91073_.clientPlayer(serverPlayer);
    }

    /** Host: leaves the world. */
    public void leaveHost() { m_91152_(null); f_91074_ = null; f_91073_ = null; }

    /** Host: draws entities, the block entities, then each RenderLevelStageEvent. */
    public MultiBufferSource.BufferSource renderFrame(float partialTick, Iterable<BlockEntity> blockEntities) {
        MultiBufferSource.BufferSource out = buffers.m_110104_();
        out.drawn.clear();
        if (f_91073_ == null) return out;
        PoseStack pose = new PoseStack();
        var c = camera.m_90583_();
        for (Entity e : f_91073_.visibleEntities()) {
            pose.m_85836_();
            pose.m_85837_(e.m_20185_() - c.f_82479_, e.m_20186_() - c.f_82480_, e.m_20189_() - c.f_82481_);
            dispatcher.renderEntity(e, pose, out, partialTick);
            pose.m_85849_();
        }
        for (BlockEntity be : blockEntities) {
            pose.m_85836_();
            pose.m_85837_(be.m_58899_().m_123341_() - c.f_82479_, be.m_58899_().m_123342_() - c.f_82480_, be.m_58899_().m_123343_() - c.f_82481_);
            BlockEntityRenderers.renderHost(be, partialTick, pose, out);
            pose.m_85849_();
        }
        for (RenderLevelStageEvent.Stage s : RenderLevelStageEvent.Stage.ALL) MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(s, pose, partialTick, camera));
        out.m_109911_();
        return out;
    }
}
