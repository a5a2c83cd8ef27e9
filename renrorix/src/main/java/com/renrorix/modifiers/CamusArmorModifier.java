/*
 * Armor variant that registers only ON_ATTACKED, so it curses whoever attacks the wearer and never
 * curses through the wearer's own hits.
 */
package com.renrorix.modifiers;

import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.module.ModuleHookMap;

/**
 * 暗喻护甲版：只在被攻击时，给攻击者施加反击不死诅咒。
 */
public class CamusArmorModifier extends CamusModifier {

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // 仅注册 ON_ATTACKED hook
        hookBuilder.addHook(this, ModifierHooks.ON_ATTACKED);
    }
}
