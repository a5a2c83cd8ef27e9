/*
 * Declares a modifier with no hooks or behavior of its own.
 */
package com.renrorix.modifiers;

import slimeknights.tconstruct.library.modifiers.Modifier;

public class TianjinZuiSpawnBanModifier extends Modifier {
}
