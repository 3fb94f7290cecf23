// Stand-in for Epic Fight 20.9: patch of a client player.
package yesman.epicfight.client.world.capabilites.entitypatch.player;

import net.minecraft.client.player.AbstractClientPlayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class AbstractClientPlayerPatch<T extends AbstractClientPlayer> extends LivingEntityPatch<T> {
    public AbstractClientPlayerPatch(T original) { super(original); }
}
