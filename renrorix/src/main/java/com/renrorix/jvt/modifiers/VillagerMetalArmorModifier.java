/*
 * Armour variant of the villager-count modifier: it registers only MODIFY_HURT, so the parent's
 * melee-damage bonus is not hooked for this class.
 */
package com.renrorix.jvt.modifiers;

import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.module.ModuleHookMap;

public class VillagerMetalArmorModifier extends VillagerMetalModifier {
    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MODIFY_HURT);
    }
}
