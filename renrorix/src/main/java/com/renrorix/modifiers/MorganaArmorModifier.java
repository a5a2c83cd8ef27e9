/*
 * Limits the Morgana curse to its armor role by registering only the on-attacked hook, so incoming
 * hits trigger it.
 */
package com.renrorix.modifiers;

import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.module.ModuleHookMap;

public class MorganaArmorModifier extends MorganaModifier {

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.ON_ATTACKED);
    }

}
