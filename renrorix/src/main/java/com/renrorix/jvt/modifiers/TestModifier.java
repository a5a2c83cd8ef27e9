/*
 * Declares a modifier that adds no hooks or behaviour beyond the Modifier base class.
 */
package com.renrorix.jvt.modifiers;

import slimeknights.tconstruct.library.modifiers.Modifier;

public class TestModifier extends Modifier {

}
