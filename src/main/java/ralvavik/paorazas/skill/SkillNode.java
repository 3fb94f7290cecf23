package ralvavik.paorazas.skill;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import ralvavik.paorazas.race.Race;
import ralvavik.paorazas.race.RaceTraits;

/**
 * A node of a skill tree (`data/<namespace>/pao_skills/...json`).
 *
 * <p>A tree is inferred from {@link #race}: all the nodes associated to a race form that race's tree.
 * The structure mixes two layers. The graph layer ({@code parent(s)}/{@code excludes}/costs) and the
 * presentation layer ({@code row}/{@code column}), which gives the tree its layout.
 */
public record SkillNode(
        /** Empty means available for any race. */
        Optional<ResourceLocation> race,
        Kind kind,
        String name,
        List<String> description,
        Item icon,
        /** Optional shorthand: same as listing a single element in {@link #parents}. */
        Optional<ResourceLocation> parent,
        List<ResourceLocation> parents,
        Require require,
        /** Incompatible nodes; the incompatibility is registered in both directions. */
        List<ResourceLocation> excludes,
        /** Cost to buy the rank n. Example [2, 3] = costs 5 points total. Empty = every rank costs 1. */
        List<Integer> costPerRank,
        int maxRank,
        int row, int column,
        List<Race.AttrEntry> attributes,
        Map<String, Float> scales,
        Optional<RaceTraits> traits,
        boolean unlocksAbility,
        boolean unlocksAbilityArea) {

    /**
     * The string passed to each constant is the value matched in JSON. Renaming one changes which
     * files decode.
     */
    public enum Kind implements StringRepresentable {
        MITIGATE("mitigate"),
        ENHANCE("enhance"),
        TRADE("trade");

        public static final Codec<Kind> CODEC = StringRepresentable.m_216439_(Kind::values);

        private final String name;

        Kind(String name) {
            this.name = name;
        }

        @Override
        public String m_7912_() {
            return name;
        }
    }

    /**
     * Read from the require key. When the key is absent, ANY is used.
     */
    public enum Require implements StringRepresentable {
        ANY("any"),
        ALL("all");

        public static final Codec<Require> CODEC = StringRepresentable.m_216439_(Require::values);

        private final String name;

        Require(String name) {
            this.name = name;
        }

        @Override
        public String m_7912_() {
            return name;
        }
    }

    /**
     * Read from the same JSON object as the base fields. Both flags default to false.
     */
    private record Unlocks(boolean ability, boolean area) {
        static final MapCodec<Unlocks> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.BOOL.optionalFieldOf("unlocks_ability", false).forGetter(Unlocks::ability),
                Codec.BOOL.optionalFieldOf("unlocks_ability_area", false).forGetter(Unlocks::area))
                .apply(i, Unlocks::new));
    }

    /**
     * Only name is mandatory. The defaults are kind ENHANCE, require ANY, max_rank 1, and row and
     * column 0. This group is already at 16 fields. The trailing false, false are placeholders
     * that CODEC replaces through conUnlocks.
     */
    private static final MapCodec<SkillNode> BASE = RecordCodecBuilder.mapCodec(i -> i.group(
            ResourceLocation.f_135803_.optionalFieldOf("race").forGetter(SkillNode::race),
            Kind.CODEC.optionalFieldOf("kind", Kind.ENHANCE).forGetter(SkillNode::kind),
            Codec.STRING.fieldOf("name").forGetter(SkillNode::name),
            Codec.STRING.listOf().optionalFieldOf("description", List.of()).forGetter(SkillNode::description),
            BuiltInRegistries.f_257033_.m_194605_().optionalFieldOf("icon", Items.f_42517_).forGetter(SkillNode::icon),
            ResourceLocation.f_135803_.optionalFieldOf("parent").forGetter(SkillNode::parent),
            ResourceLocation.f_135803_.listOf().optionalFieldOf("parents", List.of()).forGetter(SkillNode::parents),
            Require.CODEC.optionalFieldOf("require", Require.ANY).forGetter(SkillNode::require),
            ResourceLocation.f_135803_.listOf().optionalFieldOf("excludes", List.of()).forGetter(SkillNode::excludes),
            Codec.INT.listOf().optionalFieldOf("cost_per_rank", List.of()).forGetter(SkillNode::costPerRank),
            Codec.INT.optionalFieldOf("max_rank", 1).forGetter(SkillNode::maxRank),
            Codec.INT.optionalFieldOf("row", 0).forGetter(SkillNode::row),
            Codec.INT.optionalFieldOf("column", 0).forGetter(SkillNode::column),
            Race.AttrEntry.CODEC.listOf().optionalFieldOf("attributes", List.of()).forGetter(SkillNode::attributes),
            Codec.unboundedMap(Codec.STRING, Codec.FLOAT).optionalFieldOf("scales", Map.of()).forGetter(SkillNode::scales),
            RaceTraits.CODEC.optionalFieldOf("traits").forGetter(SkillNode::traits))
            .apply(i, (race, kind, name, description, icon, parent, parents, require, excludes,
                    costPerRank, maxRank, row, column, attributes, scales, traits) -> new SkillNode(
                            race, kind, name, description, icon, parent, parents, require, excludes,
                            costPerRank, maxRank, row, column, attributes, scales, traits, false, false)));

    /** Base + {@code unlocks_ability} + {@code unlocks_ability_area} in a single file (stays under the 16-field limit). */
    public static final Codec<SkillNode> CODEC = Codec.mapPair(BASE, Unlocks.MAP_CODEC).xmap(
            p -> p.getFirst().conUnlocks(p.getSecond()),
            n -> Pair.of(n, new Unlocks(n.unlocksAbility(), n.unlocksAbilityArea()))).codec();

    /** Returns a copy of the node with the unlock flags taken from {@code u}. */
    private SkillNode conUnlocks(Unlocks u) {
        return new SkillNode(race, kind, name, description, icon, parent, parents, require, excludes,
                costPerRank, maxRank, row, column, attributes, scales, traits, u.ability(), u.area());
    }

    /** The node's real parents: {@code parent} + {@code parents} merged (no duplicates). */
    public List<ResourceLocation> allParents() {
        // With no parent, the parents list itself is returned without a copy.
        if (parent.isEmpty())
            return parents;
        if (parents.isEmpty())
            return List.of(parent.get());
        // Order is the parents list first, then parent appended only if it is not already there.
        // Repeats inside parents are not removed.
        List<ResourceLocation> merged = new ArrayList<>(parents);
        if (!merged.contains(parent.get()))
            merged.add(parent.get());
        return List.copyOf(merged);
    }

    /** Available for everyone, or specifically for the given race. */
    public boolean availableFor(ResourceLocation raceId) {
        // An empty race matches any raceId.
        return race.isEmpty() || race.get().equals(raceId);
    }

    /** Cost in points to buy {@code rank} (1-indexed). Out of range falls back to the nearest step; empty = 1. */
    public int costOfRank(int rank) {
        if (costPerRank.isEmpty())
            return 1;
        // Example with [2, 3]: rank 1 costs 2. Rank 2 and every higher rank cost 3. Rank 0 or
        // below is treated as rank 1 and costs 2.
        int index = Math.min(Math.max(rank, 1), costPerRank.size()) - 1;
        return costPerRank.get(index);
    }

    /** The total cost of levels from 1 to {@code rank}. */
    public int totalCostUpTo(int rank) {
        int total = 0;
        // Example with [2, 3]: totalCostUpTo(4) = 2 + 3 + 3 + 3 = 11. A rank below 1 gives 0.
        for (int r = 1; r <= rank; r++)
            total += costOfRank(r);
        return total;
    }
}
