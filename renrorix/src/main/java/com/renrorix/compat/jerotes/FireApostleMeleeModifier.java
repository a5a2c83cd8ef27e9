/*
 * Melee-only variant: keeps the inherited 0.3 per-level bonus, with no incoming fire reduction.
 */
package com.renrorix.compat.jerotes;

/** 火系使徒(近战变体)：仅攻击火焰加成（不减免受伤）。 */
public class FireApostleMeleeModifier extends FireApostleModifier {
    @Override
    public float fireTakenReduction() {
        return 0f;
    }
}
