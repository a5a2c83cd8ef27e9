// Stand-in for Minecraft's BlockTags: the vanilla block tags renrorix names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_144280_ = create("mineable/axe");
    public static final TagKey<Block> f_144282_ = create("mineable/pickaxe");
    public static final TagKey<Block> f_144286_ = create("needs_stone_tool");
    public static final TagKey<Block> f_144287_ = create("features_cannot_replace");
    public static final TagKey<Block> f_144289_ = create("geode_invalid_blocks");

    private static TagKey<Block> create(String path) { return TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("minecraft", path)); }
}
