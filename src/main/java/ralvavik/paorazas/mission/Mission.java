package ralvavik.paorazas.mission;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import ralvavik.paorazas.config.PaoConfig;

/**
 * La <b>definición inmutable</b> de una misión · viene de un JSON en
 * {@code data/<ns>/pao_missions/*.json} (datapack).
 *
 * <p>Una misión se declara con <b>varios targets opcionales</b> (bloques,
 * entidades, items — y tags de cualquiera de ellos): solo el de su
 * {@link #type()} se evalúa. Para items y entidades, dejar el listado y el
 * tag vacíos = aplica a TODOS los candidatos del tipo; MINE exige bloques o
 * tag.</p>
 */
public record Mission(
        /** Raza de la misión. Vacío + [races] vacío = misión DIARIA (la dan todas). */
        Optional<ResourceLocation> race,
        /** Razas extra que también la toman. */
        List<ResourceLocation> races,
        /** Qué se hace para avanzarla. */
        Mission.Type type,
        /** Título. */
        String name,
        /** Descripción (líneas). */
        List<String> description,
        Item icon,
        /** Peso visual dentro de su lista (menor = antes). */
        int order,

        // ── Targets (solo se usa el que corresponde a su type) ──
        List<Block> blocks,
        Optional<TagKey<Block>> blockTag,
        List<EntityType<?>> entities,
        Optional<TagKey<EntityType<?>>> entityTag,
        List<Item> items,
        Optional<TagKey<Item>> itemTag,

        // ── Curva de proceso ──
        /** Objetivo para el proceso 0 (el primer ciclo). */
        int baseAmount,
        /** Suma al objetivo por cada proceso extra (escalado suave). */
        int increment,
        /** Tope del objetivo · la curva escala pero no se vuelve un muro. */
        int maxAmount
) {

    /** Qué acción avanza la misión. */
    public enum Type implements StringRepresentable {
        /**
         * These strings are the JSON "type" values, and renaming one breaks existing datapack
         * files. TRADE, TRAVEL, SWIM and DAMAGE have no target and match every mission of their
         * type.
         */
        MINE("mine"), KILL("kill"), CRAFT("craft"), SMELT("smelt"),
        FISH("fish"), EAT("eat"), BREED("breed"), TRADE("trade"),
        TRAVEL("travel"), SWIM("swim"), DAMAGE("damage");

        public static final Codec<Type> CODEC = StringRepresentable.m_216439_(Type::values);
        private final String name;
        Type(String name) { this.name = name; }
        @Override public String m_7912_() { return this.name; }

        /** ¿Su target es ítems (craft/smelt/fish/eat)? */
        public boolean usesItems() {
            return this == CRAFT || this == SMELT || this == FISH || this == EAT;
        }

        /** ¿Su target es entidades (kill/breed)? */
        public boolean usesEntities() { return this == KILL || this == BREED; }
    }

    /**
     * Only "name" is required. Other defaults are type MINE, order 0, no races (so the mission is
     * daily), and base 50, increment 10, max 200.
     */
    public static final Codec<Mission> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.f_135803_.optionalFieldOf("race").forGetter(Mission::race),
            ResourceLocation.f_135803_.listOf()
                    .optionalFieldOf("races", List.of()).forGetter(Mission::races),
            Type.CODEC.optionalFieldOf("type", Type.MINE).forGetter(Mission::type),
            Codec.STRING.fieldOf("name").forGetter(Mission::name),
            Codec.STRING.listOf()
                    .optionalFieldOf("description", List.of()).forGetter(Mission::description),
            BuiltInRegistries.f_257033_.m_194605_()
                    .optionalFieldOf("icon", Items.f_42516_).forGetter(Mission::icon),
            Codec.INT.optionalFieldOf("order", 0).forGetter(Mission::order),
            BuiltInRegistries.f_256975_.m_194605_().listOf()
                    .optionalFieldOf("blocks", List.of()).forGetter(Mission::blocks),
            TagKey.m_203877_(BuiltInRegistries.f_256975_.m_123023_())
                    .optionalFieldOf("block_tag").forGetter(Mission::blockTag),
            BuiltInRegistries.f_256780_.m_194605_().listOf()
                    .optionalFieldOf("entities", List.of()).forGetter(Mission::entities),
            TagKey.m_203877_(BuiltInRegistries.f_256780_.m_123023_())
                    .optionalFieldOf("entity_tag").forGetter(Mission::entityTag),
            BuiltInRegistries.f_257033_.m_194605_().listOf()
                    .optionalFieldOf("items", List.of()).forGetter(Mission::items),
            TagKey.m_203877_(BuiltInRegistries.f_257033_.m_123023_())
                    .optionalFieldOf("item_tag").forGetter(Mission::itemTag),
            Codec.INT.optionalFieldOf("base_amount", 50).forGetter(Mission::baseAmount),
            Codec.INT.optionalFieldOf("increment", 10).forGetter(Mission::increment),
            Codec.INT.optionalFieldOf("max_amount", 200).forGetter(Mission::maxAmount)
    ).apply(i, Mission::new));

    /** Razas que la toman (cruza {@code race} y {@code races}). */
    public List<ResourceLocation> allRaces() {
        // With no race, races is returned unchanged. Otherwise race is appended at the end if
        // absent. Example: race a with races [b] gives [b, a], and with [b, a] it stays [b, a].
        if (race.isEmpty()) return races;
        if (races.isEmpty()) return List.of(race.get());
        List<ResourceLocation> all = new ArrayList<>(races);
        if (!all.contains(race.get())) all.add(race.get());
        return List.copyOf(all);
    }

    /** ¿Es misión DIARIA (la dan todas las razas)? */
    public boolean daily() { return race.isEmpty() && races.isEmpty(); }

    /**
     * Objetivo para el proceso {@code questLevel}: empieza en
     * {@link #baseAmount} y gana {@link #increment} por ciclo, con tope. El
     * multiplicador global del server ({@code PaoConfig#missionAmountScale})
     * lo achica o agranda de una.
     */
    public int targetFor(int questLevel) {
        // Negative levels count as 0. Example with the defaults: level 3 gives 50+30 = 80, and
        // level 20 is capped at 200. A maxAmount below baseAmount caps even level 0.
        int raw = Math.min(maxAmount, baseAmount + increment * Math.max(0, questLevel));
        // The scale is applied after the cap and rounded, with a floor of 1. Scale 0.5 turns 80
        // into 40, and scale 0.001 turns 80 into 0.08, which rounds to 0 and becomes 1.
        return Math.max(1, (int) Math.round(raw * PaoConfig.INSTANCE.missionAmountScale.get()));
    }

    // ── Matching contra lo que pasa en el mundo (lo usa MissionEvents) ──

    public boolean matchesBlock(BlockState state) {
        // Unlike items and entities, MINE with empty blocks and no tag never matches.
        if (type != Type.MINE) return false;
        return blocks.contains(state.m_60734_())
                || blockTag.map(state::m_204336_).orElse(false);
    }

    public boolean matchesEntity(Entity entity) {
        // Empty entities plus no tag counts every entity for KILL and BREED.
        if (!type.usesEntities()) return false;
        // Sin targets + sin tag = cuenta CUALQUIER entidad del tipo.
        if (entities.isEmpty() && entityTag.isEmpty()) return true;
        return entities.contains(entity.m_6095_())
                || entityTag.map(tag -> entity.m_6095_().m_204039_(tag)).orElse(false);
    }

    public boolean matchesItem(ItemStack stack) {
        if (!type.usesItems()) return false;
        // Empty items plus no tag counts every stack for CRAFT, SMELT, FISH and EAT.
        if (items.isEmpty() && itemTag.isEmpty()) return true;
        return items.contains(stack.m_41720_())
                || itemTag.map(stack::m_204117_).orElse(false);
    }
}
