// Stand-in for Minecraft's LootContextParamSets: the loot table kinds data gen uses.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft has more kinds, such as fishing; here only three.
 */
public class LootContextParamSets {
    public static final LootContextParamSet f_81421_ = new LootContextParamSet(new ResourceLocation("minecraft", "block"));
    public static final LootContextParamSet f_81415_ = new LootContextParamSet(new ResourceLocation("minecraft", "entity"));
    public static final LootContextParamSet f_81411_ = new LootContextParamSet(new ResourceLocation("minecraft", "chest"));
    public static final LootContextParamSet BLOCK = f_81421_, ENTITY = f_81415_, CHEST = f_81411_;
}
