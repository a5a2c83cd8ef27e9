// Stand-in for Forge's RegistryObject: a named entry that is looked up in its registry when asked.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final Registry<?> registry;

    private RegistryObject(ResourceLocation name, Registry<?> registry) {
        this.name = name;
        this.registry = registry;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, Registry.of(registry.getRegistryKey()));
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new RegistryObject<>(name, Registry.of(registryKey));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // Looked up anew on every call; Forge returns the value bound when the registry was
        // filled.
        T value = (T) registry.m_7745_(name);
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }

    public boolean isPresent() {
        return registry.containsKey(name);
    }

    public ResourceLocation getId() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public ResourceKey<T> getKey() {
        return ResourceKey.m_135785_((ResourceKey<Registry<T>>) (ResourceKey<?>) registry.getRegistryKey(), name);
    }

    public String toString() {
        return name.toString();
    }
}
