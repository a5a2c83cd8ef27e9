// Stand-in for Mantle's IJsonPredicate: a data-defined condition on a value.
package slimeknights.mantle.data.predicate;

public interface IJsonPredicate<T> {
    boolean matches(T input);
}
