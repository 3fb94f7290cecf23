// Stand-in for Forge 47 (net.minecraftforge.event.entity.living.LivingDamageEvent): final damage about to be applied.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingDamageEvent extends LivingEvent {
    private float amount;

    public LivingDamageEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        this.amount = amount;
    }

    /**
     * Unlike Forge, there is no setAmount, and the source is dropped.
     */
    public float getAmount() { return amount; }
}
