// Stand-in for Minecraft 1.20.1: draws an entity in a GUI.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import org.joml.Quaternionf;

public class InventoryScreen {
    /** Draws the entity (players as client copies); records its vertex count. */
    public static void m_280432_(GuiGraphics g, int x, int y, int scale, Quaternionf rot, @Nullable Quaternionf camera, LivingEntity entity) {
        // The camera rotation is ignored here; Minecraft passes its conjugate to the dispatcher as
        // the camera orientation.
        Minecraft mc = Minecraft.m_91087_();
        Entity e = entity instanceof Player p && mc.f_91073_ != null ? mc.f_91073_.clientPlayer(p) : entity;
        int before = g.buffers.total();
        PoseStack pose = g.m_280168_();
        pose.m_85836_();
        pose.m_252880_(x, y, 50);
        pose.m_85841_(scale, scale, -scale);
        pose.m_252781_(rot);
        mc.m_91290_().renderEntity(e, pose, g.buffers, 1);
        pose.m_85849_();
        g.buffers.m_109911_();
        g.record("entity", x, y, e.m_5446_().getString() + " vertices " + (g.buffers.total() - before));
    }
}
