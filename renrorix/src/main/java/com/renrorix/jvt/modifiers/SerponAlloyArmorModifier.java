/*
 * Armor variant: keeps the inherited 0.10 taken reduction and returns 0 for the dealt bonus.
 */
package com.renrorix.jvt.modifiers;

/** 火焰亲和盔：只保留母类的火焰伤害减免（10%），不提供火焰增伤。 */
public class SerponAlloyArmorModifier extends SerponAlloyModifier {
    @Override public float fireDealtBonus() { return 0f; }
}
