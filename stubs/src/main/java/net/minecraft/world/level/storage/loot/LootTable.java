// Stand-in for Minecraft 1.20.1 + Forge 47 (net.minecraft.world.level.storage.loot.LootTable): host table, a block's own drop.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraftforge.common.loot.LootModifierManager;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(new ResourceLocation("minecraft", "empty"), null);
    private final ResourceLocation id;
    @Nullable private final Item drop;

    public LootTable(ResourceLocation id, @Nullable Item drop) { this.id = id; this.drop = drop; }

    /** Raw roll: no global loot modifiers. */
    public void m_287190_(LootParams params, Consumer<ItemStack> out) { if (drop != null) out.accept(new ItemStack(drop)); }

    /** Host: roll and pass the drops through Forge's global loot modifiers. */
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        ObjectArrayList<ItemStack> list = new ObjectArrayList<>();
        m_287190_(params, list::add);
        return LootModifierManager.applyAll(list, new LootContext(params, id));
    }
}
