// Stand-in for Minecraft's HolderLookup: a HolderGetter over one registry; Provider gives one per registry.
package net.minecraft.core;

import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    Stream<Holder.Reference<T>> m_214062_();

    interface Provider {
        <T> HolderLookup<T> m_255025_(ResourceKey<?> registryKey);
    }
}
