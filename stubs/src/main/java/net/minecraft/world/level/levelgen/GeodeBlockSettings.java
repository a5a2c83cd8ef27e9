// Stand-in for Minecraft's GeodeBlockSettings: which blocks make up each geode layer.
package net.minecraft.world.level.levelgen;

import com.google.gson.JsonElement;
import java.util.List;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public record GeodeBlockSettings(BlockStateProvider fillingProvider, BlockStateProvider innerLayerProvider,
                                 BlockStateProvider alternateInnerLayerProvider, BlockStateProvider middleLayerProvider,
                                 BlockStateProvider outerLayerProvider, List<BlockState> innerPlacements,
                                 TagKey<Block> cannotReplace, TagKey<Block> invalidBlocks) implements WorldGenJson {
    public JsonElement toJson() {
        // Writes innerPlacements even when the list is empty, while the game's codec for
        // inner_placements requires a non-empty list.
        return WorldGenJson.obj("filling_provider", fillingProvider, "inner_layer_provider", innerLayerProvider,
                "alternate_inner_layer_provider", alternateInnerLayerProvider, "middle_layer_provider", middleLayerProvider,
                "outer_layer_provider", outerLayerProvider, "inner_placements", innerPlacements,
                "cannot_replace", cannotReplace, "invalid_blocks", invalidBlocks);
    }
}
