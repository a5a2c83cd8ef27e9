// Stand-in for Tinkers' ToolDamageModifierHook: changes how much durability the tool loses.
package slimeknights.tconstruct.library.modifiers.hook.behavior;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface ToolDamageModifierHook {
    int onDamageTool(IToolStackView tool, ModifierEntry modifier, int amount, @Nullable LivingEntity holder);
}
