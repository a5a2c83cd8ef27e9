// Stand-in for Tinkers' ModuleHook: a named hook type that modules and modifiers implement.
package slimeknights.tconstruct.library.module;

import net.minecraft.resources.ResourceLocation;

public record ModuleHook<T>(ResourceLocation name, Class<T> filter) {
    public boolean isValid(Object object) {
        return filter.isInstance(object);
    }
}
