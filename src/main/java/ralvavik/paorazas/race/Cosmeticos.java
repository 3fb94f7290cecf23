package ralvavik.paorazas.race;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Los cosmeticos de un jugador: que partes del cuerpo oculta y con que colores pinta cada una.
 * Solo afectan a la apariencia.
 *
 * @param ocultas las partes ocultas (ids del catalogo);
 * @param colores las partes con color propio.
 */
public record Cosmeticos(List<String> ocultas, Map<String, Integer> colores) {
    /**
     * No hidden parts and no custom colours.
     */
    public static final Cosmeticos NINGUNO = new Cosmeticos(List.of(), Map.of());

    /** {@code 0} = "el natural de la parte". */
    public static final int NATURAL = 0;

    public static final Codec<Cosmeticos> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.listOf().optionalFieldOf("ocultas", List.of()).forGetter(Cosmeticos::ocultas),
            Codec.unboundedMap(Codec.STRING, Codec.INT).optionalFieldOf("colores", Map.of())
                    .forGetter(Cosmeticos::colores))
            .apply(i, Cosmeticos::new));

    public boolean oculta(String parte) {
        return ocultas.contains(parte);
    }

    /**
     * Alterna si una parte esta oculta. Al <b>mostrarla</b> se ocultan las partes que chocan con
     * ella.
     *
     * @param chocaCon los ids de las partes que no pueden verse junto a esta.
     */
    public Cosmeticos alternar(String parte, Set<String> chocaCon) {
        List<String> nuevas = new ArrayList<>(ocultas);
        // A successful remove means the part was hidden, so this branch shows it. Only one copy is
        // removed.
        if (nuevas.remove(parte)) {
            // Se muestra: las partes que chocan con ella se ocultan.
            for (String rival : chocaCon) {
                // The check keeps a rival from being listed twice.
                if (!nuevas.contains(rival)) {
                    nuevas.add(rival);
                }
            }
        } else {
            // Hiding a part leaves its rivals as they are.
            nuevas.add(parte);
        }
        // The colour map passes through untouched.
        return new Cosmeticos(List.copyOf(nuevas), colores);
    }

    /** El color de la parte o {@link #NATURAL} si no tiene uno propio. */
    public int colorDe(String parte) {
        return colores.getOrDefault(parte, NATURAL);
    }

    /** Pone el color de una parte. Vuelve al natural con {@link #NATURAL}. */
    public Cosmeticos conColor(String parte, int nuevo) {
        Map<String, Integer> nuevos = new LinkedHashMap<>(colores);
        // Setting NATURAL removes the key, so the stored map never holds 0.
        if (nuevo == NATURAL) {
            nuevos.remove(parte);
        } else {
            nuevos.put(parte, nuevo);
        }
        return new Cosmeticos(ocultas, Map.copyOf(nuevos));
    }

    /** El color con el que se pinta una parte: el propio o, si no tiene, el de la raza. */
    public int colorEfectivo(String parte, int deLaRaza) {
        int propio = colorDe(parte);
        // A stored 0 can never be a custom colour. It always falls back to the race colour.
        return propio == NATURAL ? deLaRaza : propio;
    }
}
