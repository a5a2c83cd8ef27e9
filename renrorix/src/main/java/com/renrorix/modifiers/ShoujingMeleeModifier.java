package com.renrorix.modifiers;

import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.module.ModuleHookMap;

/**
 * Shoujing — melee weapon variant (fires on melee hit only).
 */
public class ShoujingMeleeModifier extends ShoujingModifier {
    /**
     * No super call, so only MELEE_HIT is registered. The inherited defense hook never fires.
     */
    @Override protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
    }
}
