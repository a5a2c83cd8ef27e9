// Stand-in for Tinkers' ModifierRequirementsModule: rejects a tool lacking the required modifier levels.
package slimeknights.tconstruct.library.modifiers.modules.build;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook;
import slimeknights.tconstruct.library.modifiers.modules.ModifierModule;
import slimeknights.tconstruct.library.modifiers.util.StaticModifier;
import slimeknights.tconstruct.library.module.ModuleHook;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public record ModifierRequirementsModule(Map<ModifierId, Integer> required, ModifierId modifierKey) implements ModifierModule, ValidateModifierHook {
    @Override
    public List<ModuleHook<?>> getDefaultHooks() {
        return List.of(ModifierHooks.VALIDATE);
    }

    @Override
    public Component validate(IToolStackView tool, ModifierEntry modifier) {
        for (Map.Entry<ModifierId, Integer> e : required.entrySet()) {
            if (tool.getModifierLevel(e.getKey()) < e.getValue()) {
                return Component.m_237110_("modifier." + modifierKey.m_135827_() + "." + modifierKey.m_135815_() + ".requirements", e.getKey().toString(), e.getValue());
            }
        }
        return null;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<ModifierId, Integer> required = new LinkedHashMap<>();
        private ModifierId key;

        public Builder requireUpgrade(ModifierId id, int level) {
            required.put(id, level);
            return this;
        }

        public Builder modifierKey(ModifierId key) {
            this.key = key;
            return this;
        }

        public Builder modifierKey(StaticModifier<?> key) {
            return modifierKey(key.getId());
        }

        public ModifierRequirementsModule build() {
            return new ModifierRequirementsModule(required, key);
        }
    }
}
