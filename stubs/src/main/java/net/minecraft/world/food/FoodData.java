// Stand-in for Minecraft 1.20.1 (net.minecraft.world.food.FoodData): food level, saturation and exhaustion of a player.
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

/**
 * Tracks a player's food level, saturation and exhaustion, with 80-tick regeneration and
 * starvation. Unlike vanilla, it has no saturation-driven fast healing at full food and ignores
 * difficulty and the natural-regeneration gamerule.
 */
public class FoodData {
    private int foodLevel = 20, timer;
    private float saturation = 5.0F;
    /** Host: exhaustion. */
    public float exhaustion;

    public void m_38703_(float amount) { exhaustion = Math.min(exhaustion + amount, 40.0F); }

    /** tick: exhaustion, regen, starving. */
    public void m_38711_(Player player) {
        if (exhaustion > 4.0F) {
            exhaustion -= 4.0F;
            if (saturation > 0) saturation = Math.max(saturation - 1.0F, 0);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
        boolean heal = foodLevel >= 18 && player.m_21223_() < player.m_21233_();
        if (!heal && foodLevel > 0) timer = 0;
        else if (++timer >= 80) {
            timer = 0;
            if (heal) {
                player.m_5634_(1.0F);
                m_38703_(6.0F);
            } else if (player.m_21223_() > 1.0F) player.m_6469_(player.m_269291_().source("starve", null), 1.0F);
        }
    }

    @Override public String toString() { return "FoodData{food=" + foodLevel + ", saturation=" + saturation + ", exhaustion=" + exhaustion + "}"; }
}
