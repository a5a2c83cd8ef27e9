// Stand-in for Minecraft's GeodeLayerSettings: the radii of the geode layers.
package net.minecraft.world.level.levelgen;

import com.google.gson.JsonElement;

public record GeodeLayerSettings(double filling, double innerLayer, double middleLayer, double outerLayer) implements WorldGenJson {
    public JsonElement toJson() { return WorldGenJson.obj("filling", filling, "inner_layer", innerLayer, "middle_layer", middleLayer, "outer_layer", outerLayer); }
}
