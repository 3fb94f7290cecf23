package ralvavik.paorazas.compat;

import net.minecraft.world.entity.player.Player;

import ralvavik.paorazas.race.RaceService;

import toughasnails.api.temperature.TemperatureHelper;
import toughasnails.api.temperature.TemperatureLevel;

/** Compatibilidad con ToughAsNails. */
public final class TanCompat {

    private TanCompat() {
    }

    /** Engancha el modificador de temperatura. Llamar solo si el mod está cargado. */
    public static void init() {
        TemperatureHelper.registerPlayerTemperatureModifier(TanCompat::modificar);
    }

    /**
     * Only HOT is lowered, and only to WARM. Other levels, and players with no race, pass through
     * unchanged. raceOf is checked before effectiveTraits is consulted.
     */
    private static TemperatureLevel modificar(Player player, TemperatureLevel nivel) {
        // Las razas inmunes al fuego no pasan de WARM.
        if (nivel == TemperatureLevel.HOT
                && RaceService.raceOf(player) != null
                && RaceService.effectiveTraits(player).fireImmune()) {
            return TemperatureLevel.WARM;
        }
        return nivel;
    }
}
