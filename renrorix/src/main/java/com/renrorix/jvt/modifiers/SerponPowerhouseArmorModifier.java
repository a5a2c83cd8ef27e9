/*
 * Armor variant of SerponPowerhouseModifier: keeps its 0.15 taken reduction and material check,
 * and zeroes the dealt bonus.
 */
package com.renrorix.jvt.modifiers;

/** 焰力仓（盔）：只保留母类 SerponPowerhouseModifier 的火焰伤害减免（15%），不提供火焰增伤。 */
public class SerponPowerhouseArmorModifier extends SerponPowerhouseModifier {
    @Override public float fireDealtBonus() { return 0f; }
}
