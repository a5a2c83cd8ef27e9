// Stand-in for Forge's LazyOptional: a capability handle whose value is made on first use and can be invalidated.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private Supplier<? extends T> supplier;
    private T value;

    private LazyOptional(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T get() {
        if (supplier == null) return null;
        // A null from the supplier counts as absent here and is asked for again on each call,
        // whereas Forge throws on it.
        if (value == null) value = supplier.get();
        return value;
    }

    public boolean isPresent() {
        return get() != null;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(get());
    }

    public void ifPresent(Consumer<? super T> consumer) {
        resolve().ifPresent(consumer);
    }

    /**
     * Forge's map returns an Optional, and lazyMap is its lazy form; this stub's map applies the
     * mapper at once and returns a LazyOptional.
     */
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        T v = get();
        if (v == null) return empty();
        U mapped = mapper.apply(v);
        return mapped == null ? empty() : of(() -> mapped);
    }

    public T orElse(T other) {
        T v = get();
        return v != null ? v : other;
    }

    public void invalidate() {
        supplier = null;
        value = null;
    }
}
