// Stand-in for Tinkers' OnAttackedModifierHook: runs for worn tools when the wearer is attacked.
package slimeknights.tconstruct.library.modifiers.hook.armor;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface OnAttackedModifierHook {
    void onAttacked(IToolStackView tool, ModifierEntry modifier, EquipmentContext context, EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage);

    /** Direct damage: the attacker itself dealt it (not a projectile or other indirect source). */
    static boolean isDirectDamage(DamageSource source) {
        return source.m_7639_() != null && source.m_7640_() == source.m_7639_();
    }
}
