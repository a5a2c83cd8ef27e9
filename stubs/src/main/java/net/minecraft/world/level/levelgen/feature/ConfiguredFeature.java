// Stand-in for Minecraft's ConfiguredFeature: a feature type with its configuration.
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonElement;
import net.minecraft.world.level.levelgen.WorldGenJson;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) implements WorldGenJson {
    public JsonElement toJson() { return WorldGenJson.obj("type", feature.toString(), "config", config); }
}
