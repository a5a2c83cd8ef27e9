/*
 * Supplies two fixed fractions to FireAffinityModifier; the Armor and Melee subclasses each
 * override one of them to 0.
 */
package com.renrorix.jvt.modifiers;

import com.renrorix.compat.jerotes.FireAffinityModifier;

/**
 * 火焰亲和：火焰伤害减免 10%，火焰增伤 15%（结算见 FireAffinityModifier）。
 */
public class SerponAlloyModifier extends FireAffinityModifier {
    @Override public float fireTakenReduction() { return 0.10f; }
    @Override public float fireDealtBonus() { return 0.15f; }
}
