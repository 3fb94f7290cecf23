// Stand-in for Tough As Nails: registry of player temperature modifiers.
package toughasnails.api.temperature;

import java.util.*;
import net.minecraft.world.entity.player.Player;

public class TemperatureHelper {
    private static final List<IPlayerTemperatureModifier> MODIFIERS = new ArrayList<>();

    public static void registerPlayerTemperatureModifier(IPlayerTemperatureModifier modifier) { MODIFIERS.add(modifier); }

    /** Host: the level after every modifier. */
    public static TemperatureLevel applyModifiers(Player player, TemperatureLevel level) {
        for (IPlayerTemperatureModifier m : MODIFIERS) level = m.modify(player, level);
        return level;
    }
}
