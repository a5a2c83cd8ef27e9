/*
 * Gives the wearer a chance to cancel a whole hit, and the chance grows with the number of pieces
 * carrying this modifier. The hook runs for each piece, but only the first such slot rolls. That
 * roll uses the combined chance 1-(1-p)^N, where p is the per-piece chance adjusted for luck by
 * MeetYourFightHelper.luckChance.
 */
package com.renrorix.compat.meetyourfight.modifiers;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.ModifyDamageModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 圣战士：穿戴后，承受攻击时按件数有几率完全抵消本次伤害。
 */
public class HolyWarriorModifier extends Modifier implements ModifyDamageModifierHook {

    /** 每件抵消概率。 */
    private static final double CHANCE_PER_PIECE = 1.0 / 6;
    /** luckChance 的幸运缩放参数。 */
    private static final double LUCK_POSITIVE_NUMERATOR = 1;
    private static final double LUCK_POSITIVE_DENOMINATOR = 2;
    private static final double LUCK_NEGATIVE = 3;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MODIFY_HURT);
    }

    @Override
    public float modifyDamageTaken(IToolStackView tool, ModifierEntry modifier, EquipmentContext context,
                                   EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
        if (amount <= 0) return amount;
        // Pieces are counted across all armor before the slot filter, so the single roll on the
        // first slot still reflects every piece worn.
        int pieces = MeetYourFightHelper.armorCount(context, this);
        if (pieces == 0) return amount;
        // 仅首件掷骰，件数体现在总概率 1-(1-p)^N 中。
        if (slotType != MeetYourFightHelper.firstArmorSlot(context, this)) return amount;
        LivingEntity wearer = context.getEntity();
        if (wearer == null) return amount;
        double perPiece = CHANCE_PER_PIECE;
        float luck = MeetYourFightHelper.luckOf(wearer);
        // With zero or positive luck, p is adjusted only while it is below 0.5. Negative luck
        // always goes through luckChance.
        if (luck >= 0) { if (perPiece < 0.5) perPiece = MeetYourFightHelper.luckChance(perPiece, luck, LUCK_POSITIVE_NUMERATOR, LUCK_POSITIVE_DENOMINATOR, LUCK_NEGATIVE); }
        else perPiece = MeetYourFightHelper.luckChance(perPiece, luck, LUCK_POSITIVE_NUMERATOR, LUCK_POSITIVE_DENOMINATOR, LUCK_NEGATIVE);
        // Example: if p stays at 1/6 and 3 pieces are worn, the chance is 1-(5/6)^3 = 91/216,
        // about 0.42.
        double chance = 1.0 - Math.pow(1.0 - perPiece, pieces);
        if (wearer.m_217043_().m_188500_() < chance) {
            // A successful roll returns 0, so the whole hit is dropped rather than reduced.
            return 0.0F;
        }
        return amount;
    }
}
