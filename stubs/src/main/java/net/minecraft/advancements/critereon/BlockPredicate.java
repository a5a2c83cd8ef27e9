// Stand-in for Minecraft's BlockPredicate: a test on blocks; ANY (f_17902_) matches every block.
package net.minecraft.advancements.critereon;

public class BlockPredicate {
    public static final BlockPredicate f_17902_ = new BlockPredicate();
    public static final BlockPredicate ANY = f_17902_;
}
