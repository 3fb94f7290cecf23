/*
 * Declares the mod's editable settings as a Forge config spec with three sections: general,
 * balance and progression. The static block runs the builder's configure once, which calls the
 * private constructor to define every key and then builds the spec, so INSTANCE and SPEC come from
 * the same pass. The per-race "race=factor" lists are checked entry by entry with entradaValida
 * when the config loads, and factorDeLista turns a loaded list into one multiplier for a given
 * race.
 */
package ralvavik.paorazas.config;

import java.util.List;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/** Perillas editables por modpack. */
public final class PaoConfig {

    /**
     * Spec built together with INSTANCE, so each value field of INSTANCE is backed by this spec.
     */
    public static final ForgeConfigSpec SPEC;
    public static final PaoConfig INSTANCE;

    // --- General ---
    public final ForgeConfigSpec.BooleanValue selectInitRace;
    public final ForgeConfigSpec.BooleanValue allowReselect;
    public final ForgeConfigSpec.BooleanValue lockUntilChosen;

    // --- Balance ---
    public final ForgeConfigSpec.DoubleValue raceBuffScale;
    public final ForgeConfigSpec.DoubleValue raceDebuffScale;
    public final ForgeConfigSpec.DoubleValue skillBuffScale;
    public final ForgeConfigSpec.DoubleValue skillDebuffScale;
    // Listas "raza=factor" (clave = id de raza sin prefijo, ej "paorazas:lagarto" -> "lagarto"). Se
    // aplican encima del factor global de buff/debuff de raza.
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> perRaceBuffScale;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> perRaceDebuffScale;
    /**
     * Range [-1, 1]; -1 is the sentinel that keeps each race's own cap, and any other value
     * replaces it.
     */
    public final ForgeConfigSpec.DoubleValue mitigationCapOverride;
    public final ForgeConfigSpec.DoubleValue scaleSizeFactor;
    public final ForgeConfigSpec.BooleanValue abilitiesEnabled;
    public final ForgeConfigSpec.BooleanValue giveGuideOnJoin;
    public final ForgeConfigSpec.DoubleValue abilityCooldownScale;
    public final ForgeConfigSpec.BooleanValue abilityRespectTeams;
    public final ForgeConfigSpec.IntValue pointsPerTome;

    // --- Progresion (misiones / comercio / recetas) ---
    public final ForgeConfigSpec.BooleanValue missionsEnabled;
    public final ForgeConfigSpec.DoubleValue missionAmountScale;
    public final ForgeConfigSpec.IntValue dailyQuota;
    public final ForgeConfigSpec.IntValue dailyRerolls;
    public final ForgeConfigSpec.IntValue dailyXp;
    public final ForgeConfigSpec.DoubleValue recipeCostScale;

    static {
        // configure hands a fresh builder to the constructor, then builds the spec; the left of
        // the pair is the filled instance.
        Pair<PaoConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(PaoConfig::new);
        INSTANCE = pair.getLeft();
        SPEC = pair.getRight();
    }

    /** Valida una entrada "raza=factor" (factor numerico en [0,10]). Se usa de predicado en defineList. */
    private static boolean entradaValida(Object crudo) {
        // Any element that is not a String fails the list check.
        if (!(crudo instanceof String texto)) return false;
        int corte = texto.indexOf('=');
        // corte <= 0 rejects a missing '=' (indexOf gives -1) and an empty key such as "=1.5"; the
        // second test rejects "lagarto=" with nothing after the sign.
        if (corte <= 0 || corte == texto.length() - 1) return false;
        try {
            // The value is trimmed first, so "lagarto= " gets past the previous check but parses
            // "" and lands in the catch.
            double valor = Double.parseDouble(texto.substring(corte + 1).trim());
            // "lagarto=1.3" passes, "lagarto=12" fails, and "x=NaN" fails because both comparisons
            // with NaN are false.
            return valor >= 0.0 && valor <= 10.0;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /** Multiplicador por raza de una lista "raza=factor" (clave sin prefijo de mod); 1.0 si no hay. */
    public static double factorDeLista(List<? extends String> lista, String raza) {
        // Missing list or race gives the neutral factor, so callers can multiply without a null
        // check.
        if (lista == null || raza == null) return 1.0;
        for (String entrada : lista) {
            int corte = entrada.indexOf('=');
            // Only the key is trimmed and lowercased in ROOT; raza is compared as given, so only
            // an already lowercase, unprefixed id can match.
            if (corte <= 0 || !entrada.substring(0, corte).trim().toLowerCase(Locale.ROOT).equals(raza)) continue;
            try {
                // The first matching entry wins: with ["lagarto=1.3", "lagarto=2"] and "lagarto"
                // the result is 1.3.
                return Double.parseDouble(entrada.substring(corte + 1).trim());
            } catch (NumberFormatException ex) {
                // An unparsable value for the matching race ends the search with 1.0 and does not
                // look at later entries.
                return 1.0;
            }
        }
        return 1.0;
    }

    /**
     * Each push opens a named section and its pop closes it, so keys defined in between are
     * grouped under that section.
     */
    private PaoConfig(ForgeConfigSpec.Builder b) {
        b.push("general");
        this.selectInitRace = b.comment("Open the race screen when a raceless player joins. If false, use /race choose.")
                .define("selectInitRace", true);
        this.allowReselect = b.comment("Let players change race. If false, only OPs via /race reset.")
                .define("allowReselect", false);
        this.lockUntilChosen = b.comment("With selectInitRace false, reopen the screen each login until a race is picked.")
                .define("lockUntilChosen", false);
        b.pop();

        b.push("balance");
        this.raceBuffScale = b.comment("Multiplier for positive race modifiers.")
                .defineInRange("raceBuffScale", 1.0, 0.0, 10.0);
        this.raceDebuffScale = b.comment("Multiplier for negative race modifiers.")
                .defineInRange("raceDebuffScale", 1.0, 0.0, 10.0);
        this.skillBuffScale = b.comment("Multiplier for positive skill-tree modifiers.")
                .defineInRange("skillBuffScale", 1.0, 0.0, 10.0);
        this.skillDebuffScale = b.comment("Multiplier for negative skill-tree modifiers.")
                .defineInRange("skillDebuffScale", 1.0, 0.0, 10.0);
        this.perRaceBuffScale = b.comment(
                        "Per-race buff multiplier, on top of raceBuffScale.",
                        "Format \"race=number\" (race id, no paorazas:). e.g. [\"lagarto=1.3\"]")
                .defineList("perRaceBuffScale", List.of(), PaoConfig::entradaValida);
        this.perRaceDebuffScale = b.comment(
                        "Per-race debuff multiplier, on top of raceDebuffScale. Same format.",
                        "e.g. [\"drakonido=0.5\"] softens only that race's penalties.")
                .defineList("perRaceDebuffScale", List.of(), PaoConfig::entradaValida);
        this.mitigationCapOverride = b.comment("Mitigation cap for all races. -1 = use each race's own.")
                .defineInRange("mitigationCapOverride", -1.0, -1.0, 1.0);
        // With 0 all races share one size; values up to 2 can widen the differences.
        this.scaleSizeFactor = b.comment("Race size change. 1 = default, 0 = all same size.")
                .defineInRange("scaleSizeFactor", 1.0, 0.0, 2.0);
        this.abilitiesEnabled = b.comment("Enable race abilities (R key). False disables them for everyone.")
                .define("abilitiesEnabled", true);
        this.giveGuideOnJoin = b.comment("Give the guide book (Patchouli) the first time a player joins the world.")
                .define("giveGuideOnJoin", true);
        this.abilityCooldownScale = b.comment("Multiplier for ability cooldowns.")
                .defineInRange("abilityCooldownScale", 1.0, 0.0, 10.0);
        this.abilityRespectTeams = b.comment("Area abilities only reach your /team. False = reach everyone nearby.")
                .define("abilityRespectTeams", true);
        // Minimum 1, so every Tome grants at least one point.
        this.pointsPerTome = b.comment("Skill points per Tome.").defineInRange("pointsPerTome", 1, 1, 64);
        b.pop();

        b.push("progression");
        this.missionsEnabled = b.comment("Enable missions and Trade Proofs.").define("missionsEnabled", true);
        this.missionAmountScale = b.comment("Multiplier for mission target amounts.")
                .defineInRange("missionAmountScale", 1.0, 0.1, 10.0);
        // Zero is allowed and means no daily missions are handed out.
        this.dailyQuota = b.comment("Daily missions per real day.").defineInRange("dailyQuota", 3, 0, 16);
        this.dailyRerolls = b.comment("Mission rerolls per real day.").defineInRange("dailyRerolls", 3, 0, 32);
        // Experience is granted for each completed daily mission, up to 1000.
        this.dailyXp = b.comment("XP per daily mission.").defineInRange("dailyXp", 30, 0, 1000);
        this.recipeCostScale = b.comment("Multiplier for Crafting Table material costs.")
                .defineInRange("recipeCostScale", 1.0, 0.1, 10.0);
        b.pop();
    }
}
