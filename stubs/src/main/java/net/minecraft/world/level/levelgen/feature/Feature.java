// Stand-in for Minecraft's Feature: a worldgen feature type, named by id.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.GeodeConfiguration;

public class Feature<FC extends FeatureConfiguration> {
    public static final Feature<GeodeConfiguration> f_159728_ = new Feature<>("minecraft:geode");

    private final String id;

    public Feature(String id) { this.id = id; }

    public String toString() { return id; }
}
