package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.util.AttackFind;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.ModifyDamageModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * Giant monster hair armor modifier: reduces cold damage taken by 16% per worn piece, capped at 80%.
 * The reduction is applied once, by the first matching slot - applying it in every slot would
 * multiply it.
 */
public class GiantMonsterHairArmorModifier extends Modifier implements ModifyDamageModifierHook {
  /**
   * The order here decides which slot applies the reduction. Feet comes first, so the feet piece
   * applies it when present.
   */
  private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
  /** Cumulative: 16%, 32%, 48%, 64% */
  private static final float REDUCTION_PER_PIECE = 0.16F;
  /** Upper bound on the total reduction */
  private static final float MAX_REDUCTION = 0.80F;

  @Override
  protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
    hookBuilder.addHook(this, ModifierHooks.MODIFY_HURT);
  }

  @Override
  public float modifyDamageTaken(IToolStackView tool, ModifierEntry modifier, EquipmentContext context, EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
    // Zero or negative amounts and non-cold damage pass through untouched in every slot.
    if (amount <= 0 || !AttackFind.isColdDamage(source)) {
      return amount;
    }
    // count worn pieces; only reduce once from the first piece found (feet slot comes first)
    int pieces = 0;
    EquipmentSlot firstSlot = null;
    for (EquipmentSlot slot : ARMOR_SLOTS) {
      IToolStackView armor = context.getToolInSlot(slot);
      // Broken pieces are neither counted nor used as the applying slot, so the next worn piece
      // takes over.
      if (armor != null && !armor.isBroken() && armor.getModifierLevel(this) > 0) {
        pieces++;
        if (firstSlot == null) {
          firstSlot = slot;
        }
      }
    }
    // The hook runs once per worn piece. Only the first matching slot changes the amount, so the
    // reduction is not applied more than once.
    if (firstSlot == null || slotType != firstSlot) {
      return amount;
    }
    // With at most 4 pieces the total tops out at 64%, below the 80% cap. Example: 3 pieces give
    // 48%, so 10 damage becomes 5.2.
    float factor = 1.0F - Math.min(REDUCTION_PER_PIECE * pieces, MAX_REDUCTION);
    return amount * factor;
  }
}
