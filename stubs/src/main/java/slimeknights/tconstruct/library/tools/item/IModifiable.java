// Stand-in for Tinkers' IModifiable: an item whose stacks are tools carrying modifiers.
package slimeknights.tconstruct.library.tools.item;

import slimeknights.tconstruct.library.tools.nbt.StatsNBT;

public interface IModifiable {
    /** The stats of the tool before modifiers. */
    StatsNBT getBaseStats();
}
