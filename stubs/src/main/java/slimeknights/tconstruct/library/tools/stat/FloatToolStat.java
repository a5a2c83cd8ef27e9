// Stand-in for Tinkers' FloatToolStat: value = (base + adds) * (1 + percents) * multipliers, clamped.
package slimeknights.tconstruct.library.tools.stat;

public record FloatToolStat(String name, float defaultValue, float min, float max) implements INumericToolStat<Float> {
    @Override
    public String getName() {
        return name;
    }

    @Override
    public Float getDefaultValue() {
        return defaultValue;
    }

    @Override
    public void add(ModifierStatsBuilder builder, double value) {
        builder.values(this)[0] += value;
    }

    @Override
    public void percent(ModifierStatsBuilder builder, double factor) {
        builder.values(this)[1] += factor;
    }

    @Override
    public void multiply(ModifierStatsBuilder builder, double factor) {
        builder.values(this)[2] *= factor;
    }

    public float compute(float base, double[] values) {
        double value = (base + values[0]) * (1 + values[1]) * values[2];
        return (float) Math.max(min, Math.min(max, value));
    }

    @Override
    public String toString() {
        return name;
    }
}
