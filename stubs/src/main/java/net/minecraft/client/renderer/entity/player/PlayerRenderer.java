// Stand-in for Minecraft 1.20.1: the player renderer of one skin (wide or slim arms).
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.*;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(boolean slim) {
        super(new PlayerModel<>(HumanoidModel.mesh(slim ? 3 : 4).m_171564_(), slim), new ResourceLocation("textures/entity/player/" + (slim ? "slim/alex.png" : "wide/steve.png")));
    }
}
