/*
 * Melee variant of SerponPowerhouseModifier: keeps its 0.20 dealt bonus and material check, and
 * zeroes the taken reduction.
 */
package com.renrorix.jvt.modifiers;

/** 焰力仓（刃）：只保留母类 SerponPowerhouseModifier 的火焰增伤（20%），不提供火焰伤害减免。 */
public class SerponPowerhouseMeleeModifier extends SerponPowerhouseModifier {
    @Override public float fireTakenReduction() { return 0f; }
}
