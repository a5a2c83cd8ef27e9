// Stand-in for Minecraft's BlockColor: colour of a block state's tint layer.
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface BlockColor {
    int m_92566_(BlockState state, Level level, BlockPos pos, int tintIndex);
}
