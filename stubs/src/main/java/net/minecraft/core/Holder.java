// Stand-in for Minecraft's Holder: a value, optionally with its registry key.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagFiles;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();

    Optional<ResourceKey<T>> m_203543_();

    default boolean m_203373_(ResourceLocation id) { return m_203543_().map(k -> k.m_135782_().equals(id)).orElse(false); }

    default boolean m_203565_(ResourceKey<T> key) { return m_203543_().map(key::equals).orElse(false); }

    /**
     * Checks tag files by key; Minecraft's Reference answers from the tags bound to it instead.
     */
    default boolean m_203656_(TagKey<T> tag) { return m_203543_().map(k -> TagFiles.contains(tag, k.m_135782_())).orElse(false); }

    static <T> Holder<T> m_205709_(T value) {
        return new Holder<>() {
            public T m_203334_() { return value; }
            public Optional<ResourceKey<T>> m_203543_() { return Optional.empty(); }
        };
    }

    // A registered value; the value may be bound after the key is handed out.
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public void bindValue(T value) { this.value = value; }

        public T m_203334_() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            return value;
        }

        public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
