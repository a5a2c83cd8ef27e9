/*
 * Weapon variant of the villager-count modifier: it registers only MELEE_DAMAGE, so the parent's
 * damage-reduction path is not hooked for this class.
 */
package com.renrorix.jvt.modifiers;

import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.module.ModuleHookMap;

public class VillagerMetalMeleeModifier extends VillagerMetalModifier {
    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_DAMAGE);
    }
}
