// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.LevelAccessor): a level that can be read, queried and played sounds in.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.Player;

public interface LevelAccessor extends LevelReader, EntityGetter {
    void m_5594_(@Nullable Player p, BlockPos pos, SoundEvent sound, SoundSource src, float volume, float pitch);
}
