/*
 * Registers only the melee-hit and projectile-hit hooks of the Morgana curse, so hits the holder
 * deals trigger it, not hits it takes.
 */
package com.renrorix.modifiers;

import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.module.ModuleHookMap;

public class MorganaMeleeModifier extends MorganaModifier {

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT, ModifierHooks.PROJECTILE_HIT);
    }
}
