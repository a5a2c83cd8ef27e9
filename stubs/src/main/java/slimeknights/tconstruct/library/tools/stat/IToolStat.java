// Stand-in for Tinkers' IToolStat: a named tool stat with a default value.
package slimeknights.tconstruct.library.tools.stat;

public interface IToolStat<T> {
    String getName();

    T getDefaultValue();
}
