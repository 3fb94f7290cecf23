package ralvavik.paorazas.race;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Definición de una raza, leída por su codec.
 *
 * @param name             nombre que muestra el menú
 * @param description      descripción por párrafos
 * @param color            color RGB del nombre en el menú
 * @param order            orden en el menú
 * @param icon             ítem del botón en el menú
 * @param attributes       modificadores de atributo (por defecto, ninguno)
 * @param scales           escalas Pehkui con nombres cortos ("height", "width"...)
 * @param traits           rasgos de la raza
 * @param cosmetics        cosméticos de la raza
 * @param mitigationCap    tope de mitigación (0.5 por defecto)
 * @param ability          habilidad activada; vacío si la raza no tiene
 */
public record Race(
        String name,
        List<String> description,
        int color,
        int order,
        Item icon,
        List<AttrEntry> attributes,
        Map<String, Float> scales,
        RaceTraits traits,
        RaceCosmetics cosmetics,
        float mitigationCap,
        Optional<RaceAbility> ability
) {

    /** Un modificador de atributo: atributo + cantidad + operación (addition por defecto). */
    public record AttrEntry(Attribute attribute, double amount, AttributeModifier.Operation operation) {
        /**
         * Attribute and amount are required; a missing operation reads as ADDITION.
         */
        public static final Codec<AttrEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
                ModAttributes.CODEC.fieldOf("attribute").forGetter(AttrEntry::attribute),
                Codec.DOUBLE.fieldOf("amount").forGetter(AttrEntry::amount),
                ModAttributes.OPERACION.optionalFieldOf("operation", AttributeModifier.Operation.ADDITION)
                        .forGetter(AttrEntry::operation)
        ).apply(i, AttrEntry::new));
    }

    /**
     * Field order in group must match the record's component order, since Race::new receives the
     * values positionally. Only name is required; the rest fall back to the defaults here: color
     * 0xFFFFFF, order 100, mitigation cap 0.5, no attributes, scales or ability. Scale keys are
     * not checked here; unknown ones are only reported when PehkuiScales applies them.
     */
    public static final Codec<Race> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("name").forGetter(Race::name),
            Codec.STRING.listOf().optionalFieldOf("description", List.of()).forGetter(Race::description),
            Codec.INT.optionalFieldOf("color", 0xFFFFFF).forGetter(Race::color),
            Codec.INT.optionalFieldOf("order", 100).forGetter(Race::order),
            BuiltInRegistries.f_257033_.m_194605_().optionalFieldOf("icon", Items.f_42680_).forGetter(Race::icon),
            AttrEntry.CODEC.listOf().optionalFieldOf("attributes", List.of()).forGetter(Race::attributes),
            Codec.unboundedMap(Codec.STRING, Codec.FLOAT).optionalFieldOf("scales", Map.of()).forGetter(Race::scales),
            RaceTraits.CODEC.optionalFieldOf("traits", RaceTraits.NONE).forGetter(Race::traits),
            RaceCosmetics.CODEC.optionalFieldOf("cosmetics", RaceCosmetics.NONE).forGetter(Race::cosmetics),
            Codec.FLOAT.optionalFieldOf("mitigation_cap", 0.5F).forGetter(Race::mitigationCap),
            RaceAbility.CODEC.optionalFieldOf("ability").forGetter(Race::ability)
    ).apply(i, Race::new));
}
