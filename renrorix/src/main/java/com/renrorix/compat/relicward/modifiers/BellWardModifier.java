package com.renrorix.compat.relicward.modifiers;

import slimeknights.tconstruct.library.modifiers.Modifier;

/**
 * Carries its id only, with no hooks or behaviour beyond the base Modifier class.
 */
public class BellWardModifier extends Modifier {

}
