/*
 * Armor-only variant: keeps the inherited 0.2 per-piece fire reduction, with no outgoing bonus.
 */
package com.renrorix.compat.jerotes;

/** 火系使徒(护甲变体)：仅受火伤减免，无攻击加成。 */
public class FireApostleArmorModifier extends FireApostleModifier {
    @Override
    public float fireDealtBonus() {
        return 0f;
    }
}
