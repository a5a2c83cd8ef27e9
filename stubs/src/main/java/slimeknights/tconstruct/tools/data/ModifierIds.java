// Stand-in for Tinkers' ModifierIds: ids of Tinkers' own modifiers.
package slimeknights.tconstruct.tools.data;

import slimeknights.tconstruct.library.modifiers.ModifierId;

public class ModifierIds {
    public static final ModifierId luck = new ModifierId("tconstruct", "luck");
}
