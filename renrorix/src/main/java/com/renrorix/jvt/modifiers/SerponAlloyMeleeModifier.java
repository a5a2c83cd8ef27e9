/*
 * Melee variant: keeps the inherited 0.15 dealt bonus and returns 0 for the taken reduction.
 */
package com.renrorix.jvt.modifiers;

/** 火焰亲和刃：只保留母类的火焰增伤（15%），不提供火焰伤害减免。 */
public class SerponAlloyMeleeModifier extends SerponAlloyModifier {
    @Override public float fireTakenReduction() { return 0f; }
}
