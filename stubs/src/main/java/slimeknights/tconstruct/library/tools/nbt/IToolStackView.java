// Stand-in for Tinkers' IToolStackView: a tool with its stats and durability.
package slimeknights.tconstruct.library.tools.nbt;

import slimeknights.tconstruct.library.tools.stat.ToolStats;

public interface IToolStackView extends IToolContext {
    StatsNBT getStats();

    int getDamage();

    void setDamage(int damage);

    default int getCurrentDurability() {
        return Math.max(0, getStats().getInt(ToolStats.DURABILITY) - getDamage());
    }

    default boolean isBroken() {
        return getCurrentDurability() <= 0;
    }
}
