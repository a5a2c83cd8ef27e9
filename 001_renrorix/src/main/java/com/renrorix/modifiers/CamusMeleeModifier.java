/*
 * Limits the inherited curse behaviour to melee by registering only the melee-hit hook, so the
 * parent's on-attacked hook is not registered for this class.
 */
package com.renrorix.modifiers;

import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.module.ModuleHookMap;

public class CamusMeleeModifier extends CamusModifier {
    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
    }
}
