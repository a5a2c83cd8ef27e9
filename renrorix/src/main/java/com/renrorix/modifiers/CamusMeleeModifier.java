/*
 * Weapon variant that registers MELEE_HIT and PROJECTILE_HIT but not ON_ATTACKED, so melee and
 * arrow hits curse the target while being hit curses nobody.
 */
package com.renrorix.modifiers;

import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.module.ModuleHookMap;

/**
 * 暗喻武器版：近战攻击和远程投射物造成不死诅咒。
 */
public class CamusMeleeModifier extends CamusModifier {

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // 近战+远程 hook
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT, ModifierHooks.PROJECTILE_HIT);
    }
}
