// Stand-in for Minecraft's GeodeConfiguration.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.google.gson.JsonElement;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.levelgen.GeodeBlockSettings;
import net.minecraft.world.level.levelgen.GeodeCrackSettings;
import net.minecraft.world.level.levelgen.GeodeLayerSettings;
import net.minecraft.world.level.levelgen.WorldGenJson;

public record GeodeConfiguration(GeodeBlockSettings geodeBlockSettings, GeodeLayerSettings geodeLayerSettings,
                                 GeodeCrackSettings geodeCrackSettings, double usePotentialPlacementsChance,
                                 double useAlternateLayer0Chance, boolean placementsRequireLayer0Alternate,
                                 UniformInt outerWallDistance, UniformInt distributionPoints, UniformInt pointOffset,
                                 int minGenOffset, int maxGenOffset, double noiseMultiplier, int invalidBlocksThreshold)
        implements FeatureConfiguration {
    /**
     * Values are written unchecked here, while Minecraft's codec accepts the two chance fields
     * only from 0 to 1, so a chance outside that range gives a file the game rejects.
     */
    public JsonElement toJson() {
        return WorldGenJson.obj("blocks", geodeBlockSettings, "layers", geodeLayerSettings, "crack", geodeCrackSettings,
                "use_potential_placements_chance", usePotentialPlacementsChance, "use_alternate_layer0_chance", useAlternateLayer0Chance,
                "placements_require_layer0_alternate", placementsRequireLayer0Alternate, "outer_wall_distance", uniform(outerWallDistance),
                "distribution_points", uniform(distributionPoints), "point_offset", uniform(pointOffset), "min_gen_offset", minGenOffset,
                "max_gen_offset", maxGenOffset, "noise_multiplier", noiseMultiplier, "invalid_blocks_threshold", invalidBlocksThreshold);
    }

    private static JsonElement uniform(UniformInt u) {
        return WorldGenJson.obj("type", "minecraft:uniform", "value", WorldGenJson.obj("min_inclusive", u.min(), "max_inclusive", u.max()));
    }
}
