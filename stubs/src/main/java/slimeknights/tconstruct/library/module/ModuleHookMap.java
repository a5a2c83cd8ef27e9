// Stand-in for Tinkers' ModuleHookMap: which objects a modifier registered for each hook.
package slimeknights.tconstruct.library.module;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import slimeknights.tconstruct.library.modifiers.modules.ModifierModule;

public class ModuleHookMap {
    private final Map<ModuleHook<?>, List<Object>> hooks;

    private ModuleHookMap(Map<ModuleHook<?>, List<Object>> hooks) {
        this.hooks = hooks;
    }

    /**
     * Gives a list of all objects added, or an empty one; Tinkers instead merges them into one
     * hook object, defaulting when none.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> get(ModuleHook<T> hook) {
        return (List<T>) hooks.getOrDefault(hook, List.of());
    }


    public static class Builder {
        private final Map<ModuleHook<?>, List<Object>> hooks = new LinkedHashMap<>();

        public Builder addHook(Object object, ModuleHook<?>... hooks) {
            for (ModuleHook<?> hook : hooks) {
                if (!hook.isValid(object)) {
                    throw new IllegalArgumentException(object + " does not implement hook " + hook.name());
                }
                this.hooks.computeIfAbsent(hook, h -> new ArrayList<>()).add(object);
            }
            return this;
        }

        public Builder addModule(ModifierModule module) {
            return addHook(module, module.getDefaultHooks().toArray(new ModuleHook<?>[0]));
        }

        public ModuleHookMap build() {
            return new ModuleHookMap(hooks);
        }
    }
}
