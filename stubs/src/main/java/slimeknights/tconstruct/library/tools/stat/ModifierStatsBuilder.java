// Stand-in for Tinkers' ModifierStatsBuilder: collects modifier changes to stats, then builds the final stats.
package slimeknights.tconstruct.library.tools.stat;

import java.util.LinkedHashMap;
import java.util.Map;
import slimeknights.tconstruct.library.tools.nbt.StatsNBT;

public class ModifierStatsBuilder {
    private final Map<FloatToolStat, double[]> changes = new LinkedHashMap<>();

    public static ModifierStatsBuilder builder() {
        return new ModifierStatsBuilder();
    }

    double[] values(FloatToolStat stat) {
        return changes.computeIfAbsent(stat, s -> new double[] {0, 0, 1});
    }

    public StatsNBT build(StatsNBT base) {
        Map<FloatToolStat, Float> result = new LinkedHashMap<>();
        for (FloatToolStat stat : ToolStats.getAllStats()) {
            float start = base.get(stat);
            double[] change = changes.get(stat);
            result.put(stat, change == null ? start : stat.compute(start, change));
        }
        return new StatsNBT(result);
    }
}
