// Stand-in for Tinkers' EquipmentChangeModifierHook: a tool is put on, taken off, or another slot changes.
package slimeknights.tconstruct.library.modifiers.hook.armor;

import net.minecraft.world.entity.EquipmentSlot;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.EquipmentChangeContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface EquipmentChangeModifierHook {
    default void onEquip(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context) {
    }

    default void onUnequip(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context) {
    }

    default void onEquipmentChange(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context, EquipmentSlot slotType) {
    }
}
