// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage.loot.LootDataManager): finds loot tables; "ns:blocks/path" gives that block's own drop.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class LootDataManager {
    public LootTable m_278676_(ResourceLocation id) {
        String p = id.m_135815_();
        if (p.startsWith("blocks/")) {
            Block b = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id.m_135827_(), p.substring(7)));
            if (b != null && b.m_5456_() != null) return new LootTable(id, b.m_5456_());
        }
        return LootTable.f_79105_;
    }
}
