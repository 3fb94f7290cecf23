// Stand-in for Tough As Nails: adjusts a player's temperature.
package toughasnails.api.temperature;

import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface IPlayerTemperatureModifier {
    TemperatureLevel modify(Player player, TemperatureLevel current);
}
