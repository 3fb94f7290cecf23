// Stand-in for Forge 47 (net.minecraftforge.event.entity.living.BabyEntitySpawnEvent): two mobs breeding a baby.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.*;

@Cancelable
public class BabyEntitySpawnEvent extends Event {
    private final Mob parentA;
    @Nullable private final Player causedByPlayer;

    /** Host constructor (Forge's takes the proposed child and reads the breeder from the parents' love cause). */
    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, @Nullable Player causedByPlayer) {
        this.parentA = parentA;
        this.causedByPlayer = causedByPlayer;
    }

    public Mob getParentA() { return parentA; }

    @Nullable
    public Player getCausedByPlayer() { return causedByPlayer; }
}
