package com.renrorix.modifiers;

import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.module.ModuleHookMap;

/**
 * Shoujing — armor slot variant (fires when attacked only).
 */
public class ShoujingArmorModifier extends ShoujingModifier {
    /**
     * No super call, so only ON_ATTACKED is registered. The inherited melee hook never fires.
     */
    @Override protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.ON_ATTACKED);
    }
}
