/*
 * Armor variant of SayaModifier that inherits its behavior but registers only the ON_ATTACKED
 * hook.
 */
package com.renrorix.modifiers;

import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.module.ModuleHookMap;

/**
 * 护甲版 {@link SayaModifier}：只注册 ON_ATTACKED 钩子。
 */
public class SayaArmorModifier extends SayaModifier {

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.ON_ATTACKED);
    }
}
