// Stand-in for Minecraft 1.20.1 + Forge 47 (net.minecraft.world.level.storage.loot.LootTable): host table, a block's own drop (ores: Fortune's ore bonus).
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.loot.LootModifierManager;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(new ResourceLocation("minecraft", "empty"), null);
    private final ResourceLocation id;
    @Nullable private final Item drop;

    public LootTable(ResourceLocation id, @Nullable Item drop) { this.id = id; this.drop = drop; }

    /** Raw roll: no global loot modifiers. An ore (id ending in _ore) mined with Fortune N and no Silk Touch drops 1 + max(0, random(N+2) - 1), as ore_drops. */
    public void m_287190_(LootParams params, Consumer<ItemStack> out) {
        if (drop == null) return;
        ItemStack tool = params.getParamOrNull(LootContextParams.f_81463_);
        int fortune = tool == null || !id.m_135815_().endsWith("_ore") || EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0 ? 0
                : EnchantmentHelper.m_44843_(Enchantments.f_44987_, tool);
        out.accept(new ItemStack(drop, 1 + (fortune > 0 ? Math.max(0, params.getLevel().f_46441_.m_188503_(fortune + 2) - 1) : 0)));
    }

    /** Host: roll and pass the drops through Forge's global loot modifiers. */
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        ObjectArrayList<ItemStack> list = new ObjectArrayList<>();
        m_287190_(params, list::add);
        return LootModifierManager.applyAll(list, new LootContext(params, id));
    }
}
