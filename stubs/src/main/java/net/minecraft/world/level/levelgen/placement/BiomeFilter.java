// Stand-in for Minecraft's BiomeFilter: only where the biome has the feature.
package net.minecraft.world.level.levelgen.placement;

public class BiomeFilter extends PlacementModifier {
    private BiomeFilter() { super("minecraft:biome"); }

    public static BiomeFilter m_191561_() { return new BiomeFilter(); }
}
