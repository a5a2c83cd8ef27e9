// Stand-in for Tinkers' INumericToolStat: a stat modifiers can add to, scale by percent, or multiply.
package slimeknights.tconstruct.library.tools.stat;

public interface INumericToolStat<N extends Number> extends IToolStat<N> {
    void add(ModifierStatsBuilder builder, double value);

    void percent(ModifierStatsBuilder builder, double factor);

    void multiply(ModifierStatsBuilder builder, double factor);
}
