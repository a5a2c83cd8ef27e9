// Stand-in for Minecraft's Registry (and Forge's registry behind IForgeRegistry): values keyed by ResourceLocation.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagFiles;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.IForgeRegistry;

import java.util.*;

public class Registry<T> implements IForgeRegistry<T>, HolderLookup<T>, Iterable<T> {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();

    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> holders = new HashMap<>();

    @SuppressWarnings("unchecked")
    private Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = (ResourceKey<Registry<T>>) key;
    }

    /** The one registry under this key, made on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>(key));
    }

    public static synchronized List<Registry<?>> all() {
        return List.copyOf(REGISTRIES.values());
    }

    @Override
    public synchronized void register(ResourceLocation name, T value) {
        if (byName.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name + " in " + key.m_135782_());
        byName.put(name, value);
        byValue.put(value, name);
        holders.put(name, new Holder.Reference<>(ResourceKey.m_135785_(key, name), value));
    }

    public Holder.Reference<T> m_246971_(ResourceKey<T> entry) {
        Holder.Reference<T> holder = holders.get(entry.m_135782_());
        if (holder == null) throw new IllegalStateException("Missing key in " + key + ": " + entry);
        return holder;
    }

    @Override
    public Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> entry) {
        return Optional.ofNullable(holders.get(entry.m_135782_()));
    }

    @Override
    public java.util.stream.Stream<Holder.Reference<T>> m_214062_() {
        return byName.keySet().stream().map(holders::get);
    }

    /** The registered members of a tag (tag files read by TagFiles). */
    public List<Holder<T>> m_206058_(TagKey<T> tag) {
        return TagFiles.values(tag).stream().<Holder<T>>map(holders::get).filter(Objects::nonNull).toList();
    }

    /**
     * Gives null for an unknown name; Minecraft's defaulted registries, such as items, give their
     * default entry instead.
     */
    public T m_7745_(ResourceLocation name) {
        return byName.get(name);
    }

    public ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    @Override
    public T getValue(ResourceLocation name) {
        return m_7745_(name);
    }

    @Override
    public ResourceLocation getKey(T value) {
        return m_7981_(value);
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        return byName.containsKey(name);
    }

    @Override
    public Collection<T> getValues() {
        return Collections.unmodifiableCollection(byName.values());
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(byName.keySet());
    }

    @Override
    public ResourceKey<Registry<T>> getRegistryKey() {
        return key;
    }

    @Override
    public Iterator<T> iterator() {
        return getValues().iterator();
    }
}
