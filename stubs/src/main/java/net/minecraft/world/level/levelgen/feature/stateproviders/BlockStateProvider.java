// Stand-in for Minecraft's BlockStateProvider: here only the simple one (always one state).
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.google.gson.JsonElement;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.WorldGenJson;

/**
 * Always one fixed state, unlike Minecraft's abstract provider with several kinds.
 */
public class BlockStateProvider implements WorldGenJson {
    private final BlockState state;

    private BlockStateProvider(BlockState state) { this.state = state; }

    public static BlockStateProvider m_191382_(Block block) { return new BlockStateProvider(block.m_49966_()); }

    public BlockState state() { return state; }

    public JsonElement toJson() { return WorldGenJson.obj("type", "minecraft:simple_state_provider", "state", state); }
}
