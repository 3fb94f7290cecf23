/*
 * Builds translatable chat components for races, skill nodes, missions, racial abilities and
 * cosmetic parts, each with a fallback text, and formats attribute modifiers as colored lines. The
 * three key helpers build the base key, and the name and description methods reuse them so that
 * both share one prefix. Description lines are numbered from zero. The set of attributes shown as
 * percentages is built once, on first use.
 */
package ralvavik.paorazas.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

import ralvavik.paorazas.mission.Mission;
import ralvavik.paorazas.race.ModAttributes;
import ralvavik.paorazas.race.Race;
import ralvavik.paorazas.race.RaceAbility;
import ralvavik.paorazas.skill.SkillNode;

/**
 * Claves de traducción derivadas por convención. Cada función arranca con la clave y cae al
 * texto de respaldo cuando no hay traducción cargada.
 *
 * <p>Formatos: raza → {@code race.<ns>.<path>} (+{@code .ability}); nodo →
 * {@code skill.<ns>.<path>}; misión → {@code mission.<ns>.<path>}; descripciones
 * +{@code .desc.i}; parte cosmética → {@code cosmetic.paorazas.<parte>}.
 */
public final class Texts {

    /**
     * Joins the namespace and path with dots: an id with namespace "paorazas" and path "elf" gives
     * "race.paorazas.elf". abilityName appends ".ability" to this same key.
     */
    public static String raceKey(ResourceLocation id) {
        return "race." + id.m_135827_() + "." + id.m_135815_();
    }

    public static String skillKey(ResourceLocation id) {
        return "skill." + id.m_135827_() + "." + id.m_135815_();
    }

    public static String missionKey(ResourceLocation id) {
        return "mission." + id.m_135827_() + "." + id.m_135815_();
    }

    public static MutableComponent raceName(ResourceLocation id, Race race) {
        return Component.m_264568_(raceKey(id), race.name());
    }

    public static List<Component> raceDescription(ResourceLocation id, Race race) {
        return lines(raceKey(id), race.description());
    }

    /** Nombre de una parte cosmética: {@code cosmetic.paorazas.<parte>}. */
    public static MutableComponent cosmeticName(String parte) {
        return Component.m_264568_("cosmetic.paorazas." + parte, parte);
    }

    public static MutableComponent skillName(ResourceLocation id, SkillNode node) {
        return Component.m_264568_(skillKey(id), node.name());
    }

    public static List<Component> skillDescription(ResourceLocation id, SkillNode node) {
        return lines(skillKey(id), node.description());
    }

    public static MutableComponent missionName(ResourceLocation id, Mission mission) {
        return Component.m_264568_(missionKey(id), mission.name());
    }

    public static List<Component> missionDescription(ResourceLocation id, Mission mission) {
        return lines(missionKey(id), mission.description());
    }

    public static MutableComponent abilityName(ResourceLocation raceId, RaceAbility ability) {
        return Component.m_264568_(raceKey(raceId) + ".ability", ability.name());
    }

    /**
     * Stays null until porcentual() first runs. The registry-backed entries are then read only
     * when an attribute line is formatted, not when the class loads.
     */
    private static Set<Attribute> porcentual;

    /** Atributos cuyo monto ADDITION se muestra como porcentaje. */
    private static Set<Attribute> porcentual() {
        if (porcentual == null) {
            porcentual = Set.of(
                    Attributes.f_22278_, ForgeMod.SWIM_SPEED.get(),
                    ModAttributes.EXPLOSION_KNOCKBACK_RESISTANCE.get(),
                    ModAttributes.OXYGEN_BONUS.get(), ModAttributes.FALL_DAMAGE_MULTIPLIER.get(),
                    ModAttributes.BURNING_TIME.get());
        }
        return porcentual;
    }

    /**
     * "+ 5.2% Atributo" (verde) / "- 3 Atributo" (rojo). El nombre del atributo es traducible.
     * El monto va en % si la operación no es ADDITION o el atributo es porcentual; si no, en crudo.
     */
    public static MutableComponent attributeLine(Race.AttrEntry entry, double shown) {
        // The sign and the color come from entry.amount(), not from shown. An amount of zero
        // counts as positive and shows a green "+ ".
        boolean positive = entry.amount() >= 0;
        boolean esPorcentaje = entry.operation() != AttributeModifier.Operation.ADDITION
                || porcentual().contains(entry.attribute());
        // A MULTIPLY_BASE entry with shown 0.052 goes through trim(5.2) and gives "5.2%". An
        // ADDITION entry on an attribute outside the set, with shown 3.0, gives "3".
        String value = esPorcentaje ? trim(shown * 100) + "%" : trim(shown);
        return Component.m_237113_(positive ? "+ " : "- ")
                .m_7220_(Component.m_237115_(entry.attribute().m_22087_()))
                .m_130946_(" " + value)
                .m_130940_(positive ? ChatFormatting.GREEN : ChatFormatting.RED);
    }

    private static String trim(double v) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the server locale. There is
        // one decimal place, and a trailing ".0" is dropped, so 2.0 gives "2" and 1.46 gives
        // "1.5".
        String s = String.format(Locale.ROOT, "%.1f", v);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /**
     * Builds one component per fallback string, keyed baseKey + ".desc." + i, such as
     * "skill.paorazas.x.desc.0". The fallback list decides how many lines exist, so an empty list
     * yields no lines even if translations exist.
     */
    private static List<Component> lines(String baseKey, List<String> fallbacks) {
        List<Component> result = new ArrayList<>(fallbacks.size());
        for (int i = 0; i < fallbacks.size(); i++) {
            result.add(Component.m_264568_(baseKey + ".desc." + i, fallbacks.get(i)));
        }
        return result;
    }

    private Texts() {}
}
