// Stand-in for Minecraft's HeightRangePlacement: a height drawn evenly between two anchors.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.WorldGenJson;

public class HeightRangePlacement extends PlacementModifier {
    private HeightRangePlacement(VerticalAnchor min, VerticalAnchor max) {
        super("minecraft:height_range", "height", WorldGenJson.obj("type", "minecraft:uniform", "min_inclusive", min, "max_inclusive", max));
    }

    public static HeightRangePlacement m_191680_(VerticalAnchor min, VerticalAnchor max) { return new HeightRangePlacement(min, max); }
}
