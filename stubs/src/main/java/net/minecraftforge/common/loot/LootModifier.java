// Stand-in for Forge 47 (net.minecraftforge.common.loot.LootModifier): modifier that runs doApply only when all its conditions pass.
package net.minecraftforge.common.loot;

import java.util.*;
import com.google.gson.JsonElement;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootModifier implements IGlobalLootModifier {
    /** The "conditions" array: each element is vanilla loot-condition JSON. */
    public static final Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<LootItemCondition[], T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStream(input).flatMap(stream -> {
                List<LootItemCondition> out = new ArrayList<>();
                for (T element : stream.toList()) {
                    JsonElement json = ops.convertTo(JsonOps.INSTANCE, element);
                    DataResult<LootItemCondition> c = LootItemCondition.fromJson(json);
                    if (c.result().isEmpty()) return DataResult.error(() -> "Bad loot condition " + json + ": " + c.error().get().message());
                    out.add(c.result().get());
                }
                return DataResult.success(Pair.of(out.toArray(new LootItemCondition[0]), ops.empty()));
            });
        }

        @Override
        public <T> DataResult<T> encode(LootItemCondition[] input, DynamicOps<T> ops, T prefix) {
            // Only an empty array encodes here, while Forge writes the conditions back to JSON.
            if (input.length > 0) return DataResult.error(() -> "Encoding loot conditions is not supported");
            return DataResult.success(ops.createList(java.util.stream.Stream.empty()));
        }
    };
    protected final LootItemCondition[] conditions;
    protected LootModifier(LootItemCondition[] conditionsIn) { this.conditions = conditionsIn; }

    protected static <T extends LootModifier> Products.P1<RecordCodecBuilder.Mu<T>, LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> instance) {
        return instance.group(LOOT_CONDITIONS_CODEC.fieldOf("conditions").forGetter(lm -> lm.conditions));
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) return generatedLoot;
        }
        return doApply(generatedLoot, context);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
