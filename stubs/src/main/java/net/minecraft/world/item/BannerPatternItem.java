// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.BannerPatternItem): item naming a banner-pattern tag.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BannerPattern;

public class BannerPatternItem extends Item {
    private final TagKey<BannerPattern> patterns;

    public BannerPatternItem(TagKey<BannerPattern> patterns, Item.Properties props) { super(props); this.patterns = patterns; }

    public TagKey<BannerPattern> m_220009_() { return patterns; }
}
