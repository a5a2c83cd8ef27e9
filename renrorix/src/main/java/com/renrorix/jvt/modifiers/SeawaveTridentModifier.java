/*
 * Overrides spellId so the inherited charged-spell logic uses the jerotesvillage_gemstone_waves
 * spell.
 */
package com.renrorix.jvt.modifiers;

/** 蓄力释放法术 jerotesvillage_gemstone_waves。
 *  基类见 ChargedSpellAbilityModifier。 */
public class SeawaveTridentModifier extends ChargedSpellAbilityModifier {
    @Override
    protected String spellId() {
        return "jerotesvillage_gemstone_waves";
    }
}
