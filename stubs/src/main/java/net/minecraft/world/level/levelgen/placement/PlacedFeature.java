// Stand-in for Minecraft's PlacedFeature: a configured feature with its placement steps.
package net.minecraft.world.level.levelgen.placement;

import com.google.gson.JsonElement;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.WorldGenJson;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) implements WorldGenJson {
    public JsonElement toJson() {
        return WorldGenJson.obj("feature", feature.m_203543_().map(k -> (Object) k.m_135782_().toString()).orElseGet(feature::m_203334_), "placement", placement);
    }
}
