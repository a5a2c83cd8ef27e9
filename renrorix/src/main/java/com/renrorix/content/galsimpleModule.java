/*
 * Gives modifier modules shared helpers for random rolls, block and entity predicate tests, and
 * default hooks, while implementers must supply getDefaulHooks themselves.
 */
package com.renrorix.content;

import java.util.List;

import net.minecraft.advancements.critereon.BlockPredicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

import slimeknights.mantle.data.predicate.IJsonPredicate;
import slimeknights.mantle.data.predicate.entity.LivingEntityPredicate;
import slimeknights.tconstruct.TConstruct;
import slimeknights.tconstruct.library.modifiers.modules.ModifierModule;
import slimeknights.tconstruct.library.module.HookProvider;
import slimeknights.tconstruct.library.module.ModuleHook;

public interface  galsimpleModule extends ModifierModule {
    default boolean chance(double chance){
        // Succeeds when chance is at least the random draw: 0.25 passes about a quarter of the
        // time, and 1 or more always passes.
        return !(chance < TConstruct.RANDOM.nextDouble());
    }
    default boolean test(BlockState block, IJsonPredicate<BlockState> test){
        // An argument equal to BlockPredicate.f_17902_ passes without calling matches.
        return test.equals(BlockPredicate.f_17902_)|| test.matches(block);
    }
    default boolean test(LivingEntity entity, IJsonPredicate<LivingEntity> test) {
        // LivingEntityPredicate.ANY passes every entity without calling matches.
        return test.equals(LivingEntityPredicate.ANY) || test.matches(entity);
    }
    default List<ModuleHook<?>> getDefaultHooks(){
        return HookProvider.defaultHooks();
    }
    List<ModuleHook<?>> getDefaulHooks();
}
