package com.renrorix.jvt.modifiers;

/**
 * Drought and Wildfire charged ability: hold right-click to cast the Jerotes
 * {@code jerotesvillage_serpon_flames} spell.
 */
public class DroughtWildfireShieldModifier extends ChargedSpellAbilityModifier {
  @Override
  protected String spellId() {
    // This id must match a spell registered by Jerotes.
    return "jerotesvillage_serpon_flames";
  }
}
