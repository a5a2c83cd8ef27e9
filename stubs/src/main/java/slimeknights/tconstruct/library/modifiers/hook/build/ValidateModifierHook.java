// Stand-in for Tinkers' ValidateModifierHook: says why a tool with this modifier is invalid (null if valid).
package slimeknights.tconstruct.library.modifiers.hook.build;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface ValidateModifierHook {
    @Nullable
    Component validate(IToolStackView tool, ModifierEntry modifier);
}
