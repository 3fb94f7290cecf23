// Stand-in for Forge 47 (net.minecraftforge.event.entity.living.LivingBreatheEvent): per-tick air consumption or refill.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingBreatheEvent extends LivingEvent {
    private boolean canBreathe;
    private int consumeAirAmount;
    private int refillAirAmount;

    public LivingBreatheEvent(LivingEntity entity, boolean canBreathe, int consumeAirAmount, int refillAirAmount) {
        super(entity);
        this.canBreathe = canBreathe;
        this.consumeAirAmount = Math.max(consumeAirAmount, 0);
        this.refillAirAmount = Math.max(refillAirAmount, 0);
    }

    /**
     * Forge also has setters for breathing and refill; here both stay fixed from construction.
     */
    public boolean canBreathe() { return canBreathe; }
    public int getConsumeAirAmount() { return consumeAirAmount; }
    public void setConsumeAirAmount(int amount) { consumeAirAmount = Math.max(amount, 0); }
    public int getRefillAirAmount() { return refillAirAmount; }
}
