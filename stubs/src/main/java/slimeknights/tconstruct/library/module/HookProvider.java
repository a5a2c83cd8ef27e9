// Stand-in for Tinkers' HookProvider: something that attaches itself to a list of hooks.
package slimeknights.tconstruct.library.module;

import java.util.List;

public interface HookProvider {
    List<ModuleHook<?>> getDefaultHooks();

    static List<ModuleHook<?>> defaultHooks(ModuleHook<?>... hooks) {
        return List.of(hooks);
    }
}
