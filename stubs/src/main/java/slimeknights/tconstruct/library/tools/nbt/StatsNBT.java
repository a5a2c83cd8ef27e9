// Stand-in for Tinkers' StatsNBT: the built stat values of a tool.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import slimeknights.tconstruct.library.tools.stat.FloatToolStat;
import slimeknights.tconstruct.library.tools.stat.IToolStat;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

public class StatsNBT {
    public static final StatsNBT EMPTY = new StatsNBT(Map.of());
    /**
     * Holds only float stats, so every value is a Float. Tinkers' StatsNBT also stores stats of
     * other types, such as the harvest tier.
     */
    private final Map<FloatToolStat, Float> values;

    public StatsNBT(Map<FloatToolStat, Float> values) {
        this.values = values;
    }

    /** Builds stats from pairs: stat, value, stat, value ... */
    public static StatsNBT of(Object... pairs) {
        Map<FloatToolStat, Float> values = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((FloatToolStat) pairs[i], ((Number) pairs[i + 1]).floatValue());
        }
        return new StatsNBT(values);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(IToolStat<T> stat) {
        return values.containsKey(stat) ? (T) values.get(stat) : stat.getDefaultValue();
    }

    public int getInt(FloatToolStat stat) {
        return (int) (float) get(stat);
    }


    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        values.forEach((stat, value) -> tag.m_128350_(stat.getName(), value));
        return tag;
    }

    public static StatsNBT read(CompoundTag tag) {
        Map<FloatToolStat, Float> values = new LinkedHashMap<>();
        for (FloatToolStat stat : ToolStats.getAllStats()) {
            if (tag.m_128441_(stat.getName())) {
                values.put(stat, tag.m_128457_(stat.getName()));
            }
        }
        return new StatsNBT(values);
    }
}
