/*
 * Keeps SayaModifier's melee-hit summon but registers only MELEE_HIT, without calling super, so
 * its onAttacked is never reached through hooks.
 */
package com.renrorix.modifiers;

import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.module.ModuleHookMap;

/**
 * Saya 近战修改器
 * 只在近战命中时召唤触手，受攻击时不召唤
 */
public class SayaMeleeModifier extends SayaModifier {

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // 只注册 MELEE_HIT 钩子，不注册 ON_ATTACKED
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
    }
}
