// Stand-in for Minecraft's RarityFilter: on average once every N chunks.
package net.minecraft.world.level.levelgen.placement;

public class RarityFilter extends PlacementModifier {
    private RarityFilter(int chance) { super("minecraft:rarity_filter", "chance", chance); }

    public static RarityFilter m_191900_(int chance) { return new RarityFilter(chance); }
}
