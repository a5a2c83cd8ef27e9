/*
 * Cuts incoming damage in proportion to the summed level of this modifier across the four armor
 * slots, for all damage except sources that EntityAndItemFind.isMerorAttack flags. Each worn piece
 * carrying the modifier gets its own modifyDamageTaken call, so every call recounts all slots.
 * Only the call for the first qualifying slot, in FEET, LEGS, CHEST, HEAD order, applies the cut;
 * the other calls return the amount unchanged.
 */
package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.util.EntityAndItemFind;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.ModifyDamageModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/** 魔痕装备伤害抗性：全身词条每级减伤 12%，总等级上限四级（= 48%）。魔痕类伤害不享受减伤。 */
public class MerorResistanceModifier extends Modifier implements ModifyDamageModifierHook {
    /**
     * Scan order decides which slot settles the hit: with pieces on CHEST and HEAD, CHEST comes
     * first and the HEAD call returns the amount untouched.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS =
            new EquipmentSlot[] { EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD };
    private static final float REDUCTION_PER_LEVEL = 0.12f;
    private static final int MAX_LEVEL = 4;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MODIFY_HURT);
    }

    @Override
    public float modifyDamageTaken(IToolStackView tool, ModifierEntry modifier, EquipmentContext context,
                                   EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
        // Zero or negative damage is returned as is, so the multiplier never touches it.
        if (amount <= 0) return amount;
        // 魔痕类伤害不享受魔痕抗性
        if (EntityAndItemFind.isMerorAttack(source)) return amount;
        // 全身魔痕装备总等级，只在首个带词条的槽位结算一次，避免重复；上限四
        int total = 0;
        EquipmentSlot firstSlot = null;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            IToolStackView armor = context.getToolInSlot(slot);
            // Missing or broken pieces add nothing to the total and cannot become the settling
            // slot.
            if (armor == null || armor.isBroken()) continue;
            int level = armor.getModifierLevel(this);
            if (level > 0) {
                if (firstSlot == null) firstSlot = slot;
                total += level;
            }
        }
        // The cap keeps the factor at or above 1 − 0.12 × 4 = 0.52, so the result never goes
        // negative.
        total = Math.min(total, MAX_LEVEL);
        if (firstSlot == null || slotType != firstSlot) return amount;
        // Example: a level 2 chest plus a level 3 helmet sum to 5, capped to 4, so 10 damage
        // becomes 10 × (1 − 0.48) = 5.2.
        return amount * (1f - REDUCTION_PER_LEVEL * total);
    }
}
