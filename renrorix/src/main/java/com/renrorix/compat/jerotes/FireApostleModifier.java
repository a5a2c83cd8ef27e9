/*
 * Supplies both rates: a 0.2 reduction per worn piece and a 0.3 outgoing bonus per level.
 */
package com.renrorix.compat.jerotes;

/** 火系使徒：同时具备受火伤减免与攻击火伤加成。 */
public class FireApostleModifier extends FireAffinityModifier {
    @Override
    public float fireTakenReduction() { return 0.2f; }   // 每件 -20%，四件满减 80%

    @Override
    public float fireDealtBonus() { return 0.3f; }       // 每级 +30% 火伤输出
}
