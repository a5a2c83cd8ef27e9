// Stand-in for Minecraft's RegistrySetBuilder: runs data-driven registry bootstraps (used by datagen).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    public interface RegistryBootstrap<T> {
        void m_254882_(BootstapContext<T> context);
    }

    private record Entry(ResourceKey<?> registry, RegistryBootstrap<?> bootstrap) {}

    private final List<Entry> entries = new ArrayList<>();

    public <T> RegistrySetBuilder m_254916_(ResourceKey<? extends Registry<T>> registry, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry(registry, bootstrap));
        return this;
    }

    // Runs every bootstrap in order; returns registry key -> (entry key -> value), in registration order.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<ResourceKey<?>, Map<ResourceKey<?>, Object>> entries() {
        Map<ResourceKey<?>, Map<ResourceKey<?>, Holder.Reference>> refs = new LinkedHashMap<>();
        for (Entry e : entries) refs.computeIfAbsent(e.registry, k -> new LinkedHashMap<>());
        for (Entry e : entries) {
            Map<ResourceKey<?>, Holder.Reference> own = refs.get(e.registry);
            ((RegistryBootstrap) e.bootstrap).m_254882_(new BootstapContext() {
                public Holder.Reference m_255272_(ResourceKey key, Object value) {
                    // A second registration of a key just rebinds its value here; Minecraft's
                    // bootstrap context rejects it as a duplicate.
                    Holder.Reference ref = own.computeIfAbsent(key, k -> new Holder.Reference(key, null));
                    ref.bindValue(value);
                    return ref;
                }

                public HolderGetter m_255420_(ResourceKey registry) {
                    Map<ResourceKey<?>, Holder.Reference> other = refs.computeIfAbsent(registry, k -> new LinkedHashMap<>());
                    return key -> Optional.of(other.computeIfAbsent((ResourceKey<?>) key, k -> new Holder.Reference((ResourceKey) key, null)));
                }
            });
        }
        Map<ResourceKey<?>, Map<ResourceKey<?>, Object>> out = new LinkedHashMap<>();
        refs.forEach((reg, map) -> {
            Map<ResourceKey<?>, Object> values = new LinkedHashMap<>();
            map.forEach((k, ref) -> values.put(k, ref.m_203334_()));
            out.put(reg, values);
        });
        return out;
    }
}
