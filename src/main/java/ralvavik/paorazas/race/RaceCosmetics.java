/*
 * Holds a race's cosmetic data as read by its codec; every field is optional, and NONE is the
 * value with all defaults.
 */
package ralvavik.paorazas.race;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * Cosméticos de una raza: partes fijas, partes opcionales, textura y tinte.
 */
public record RaceCosmetics(List<String> parts, List<String> optional, Optional<ResourceLocation> texture, int tint) {

    public static final RaceCosmetics NONE = new RaceCosmetics(List.of(), List.of(), Optional.empty(), 0xFFFFFF);

    public static final Codec<RaceCosmetics> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.listOf().optionalFieldOf("parts", List.of()).forGetter(RaceCosmetics::parts),
            Codec.STRING.listOf().optionalFieldOf("optional", List.of()).forGetter(RaceCosmetics::optional),
            ResourceLocation.f_135803_.optionalFieldOf("texture").forGetter(RaceCosmetics::texture),
            Codec.INT.optionalFieldOf("tint", 0xFFFFFF).forGetter(RaceCosmetics::tint)
    ).apply(i, RaceCosmetics::new));

    /** Partes fijas seguidas de las opcionales, sin repetir. */
    public List<String> todas() {
        // The list starts as a copy of parts, so duplicates inside parts are kept and only
        // optional entries already present are skipped. For example, parts [horns, tail] and
        // optional [tail, wings] give [horns, tail, wings].
        List<String> out = new ArrayList<>(parts);
        for (String extra : optional) {
            if (!out.contains(extra)) {
                out.add(extra);
            }
        }
        // List.copyOf returns an unmodifiable list, so callers cannot add to the result.
        return List.copyOf(out);
    }
}
