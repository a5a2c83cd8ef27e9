// Stand-in for Tinkers' Modifier: an id plus the hook objects it registers in registerHooks.
package slimeknights.tconstruct.library.modifiers;

import java.util.List;
import java.util.Random;
import net.minecraft.network.chat.Component;
import slimeknights.tconstruct.library.module.ModuleHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;

public class Modifier {
    public static final int DEFAULT_PRIORITY = 100;
    protected static final Random RANDOM = new Random();
    private ModifierId id;
    private final ModuleHookMap hooks;

    public Modifier() {
        ModuleHookMap.Builder builder = new ModuleHookMap.Builder();
        registerHooks(builder);
        hooks = builder.build();
    }

    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
    }

    final void setId(ModifierId id) {
        this.id = id;
    }

    public ModifierId getId() {
        return id;
    }

    public int getPriority() {
        return DEFAULT_PRIORITY;
    }

    public <T> List<T> getHooks(ModuleHook<T> hook) {
        return hooks.get(hook);
    }

    public ModuleHookMap getHooks() {
        return hooks;
    }

    public String getTranslationKey() {
        return "modifier." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component getDisplayName() {
        return Component.m_237115_(getTranslationKey());
    }

    @Override
    public String toString() {
        return "Modifier{" + id + "}";
    }
}
