package ralvavik.paorazas.oficio;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ralvavik.paorazas.config.PaoConfig;
import ralvavik.paorazas.item.RazaDelItem;

/**
 * Receta de oficio: lo que cuesta forjar el objeto de una raza.
 *
 * <p>El coste <b>crece con cada forja</b>: cada pieza cuenta un extra respecto a la anterior,
 * hasta un tope.
 */
public record OficioRecipe(ResourceLocation race, List<Entry> ingredients, Item result, int resultCount) {

    /**
     * Un ingrediente, con su coste base y su incremento por forja pasada.
     *
     * @param item      el ingrediente.
     * @param count     cuantos pide una forja fria.
     * @param increment cuantos mas pide <i>cada</i> forja anterior ({@code 0} lo deja fijo).
     * @param maxCount  el maximo al que puede llegar.
     */
    public record Entry(Item item, int count, int increment, int maxCount) {
        /**
         * Only item is required. Count defaults to 1, increment to 0, and max_count to no cap.
         */
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                BuiltInRegistries.f_257033_.m_194605_().fieldOf("item").forGetter(Entry::item),
                Codec.INT.optionalFieldOf("count", 1).forGetter(Entry::count),
                Codec.INT.optionalFieldOf("increment", 0).forGetter(Entry::increment),
                Codec.INT.optionalFieldOf("max_count", Integer.MAX_VALUE).forGetter(Entry::maxCount))
                .apply(i, Entry::new));

        /** Cuantos pide despues de {@code crafted} forjas, escalado por la config. */
        public int countFor(int crafted) {
            // A negative crafted counts as zero. For example, count 2, increment 3, max 10 and
            // crafted 4 give min(10, 2+12) = 10.
            int raw = Math.min(maxCount, count + increment * Math.max(0, crafted));
            // The scale comes after the cap and the result is never below 1. For example, raw 10
            // at scale 0.25 gives 2.5, which rounds to 3, and scale 0 still asks for 1.
            return Math.max(1, (int) Math.round(raw * PaoConfig.INSTANCE.recipeCostScale.get()));
        }
    }

    public static final Codec<OficioRecipe> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.f_135803_.fieldOf("race").forGetter(OficioRecipe::race),
            Entry.CODEC.listOf().fieldOf("ingredients").forGetter(OficioRecipe::ingredients),
            BuiltInRegistries.f_257033_.m_194605_().fieldOf("result").forGetter(OficioRecipe::result),
            Codec.INT.optionalFieldOf("result_count", 1).forGetter(OficioRecipe::resultCount))
            .apply(i, OficioRecipe::new));

    /** Los ingredientes <b>ya escalados</b> a una forja concreta: la lista que el jugador ve. */
    public List<Entry> ingredientsFor(int crafted) {
        List<Entry> resolved = new ArrayList<>(ingredients.size());
        for (Entry entry : ingredients) {
            // Count already holds this forge's scaled amount. Increment 0 keeps the entry fixed at
            // that amount.
            resolved.add(new Entry(entry.item(), entry.countFor(crafted), 0, entry.maxCount()));
        }
        return resolved;
    }

    /** @return si {@code inputs} cubre esta forja contando todos los huecos juntos. */
    public boolean matches(List<ItemStack> inputs, int crafted) {
        // With an empty ingredient list any inputs match.
        for (Entry entry : ingredients) {
            // Each entry sums every matching stack across all slots on its own.
            if (availableOf(inputs, entry) < entry.countFor(crafted)) {
                return false;
            }
        }
        return true;
    }

    /** Lo que falta para esta forja, en orden de receta. Vacio si ya alcanza. */
    public List<Entry> missingFrom(List<ItemStack> inputs, int crafted) {
        List<Entry> missing = new ArrayList<>();
        for (Entry entry : ingredients) {
            // The shortfall becomes the count of the returned entry. Entries already covered are
            // left out.
            int needed = entry.countFor(crafted) - availableOf(inputs, entry);
            if (needed > 0) {
                missing.add(new Entry(entry.item(), needed, 0, entry.maxCount()));
            }
        }
        return missing;
    }

    private static int availableOf(List<ItemStack> inputs, Entry entry) {
        int available = 0;
        for (ItemStack stack : inputs) {
            if (stack.m_150930_(entry.item())) {
                available += stack.m_41613_();
            }
        }
        return available;
    }

    /** El objeto recien forjado, con su raza ya escrita. */
    public ItemStack assemble() {
        // resultCount comes from result_count and defaults to 1.
        ItemStack stack = new ItemStack(result, resultCount);
        RazaDelItem.poner(stack, race);
        return stack;
    }
}
