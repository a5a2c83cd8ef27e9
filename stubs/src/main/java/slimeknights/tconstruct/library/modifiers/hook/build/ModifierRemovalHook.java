// Stand-in for Tinkers' ModifierRemovalHook: cleans up after the modifier is removed (error text or null).
package slimeknights.tconstruct.library.modifiers.hook.build;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface ModifierRemovalHook {
    @Nullable
    Component onRemoved(IToolStackView tool, Modifier modifier);
}
