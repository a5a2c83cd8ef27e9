// Stand-in for Minecraft's RegistryAccess: hands out the (global) registry for a registry key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    RegistryAccess GLOBAL = new RegistryAccess() {};

    @SuppressWarnings({"unchecked", "rawtypes"})
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) { return Registry.of((ResourceKey) key); }
}
