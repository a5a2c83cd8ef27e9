/*
 * Halves one large hit taken by the wearer. The damage hook runs once for each armor piece
 * carrying this modifier, but only the slot returned by MeetYourFightHelper.firstArmorSlot acts,
 * so wearing several pieces still halves the hit only once.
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
 * 根性：仅首件带此修饰符的盔甲生效；单次伤害超过最大生命的一半时，伤害减半。
 */
public class GutsModifier extends Modifier implements ModifyDamageModifierHook {

    /** 触发比例：本次伤害占最大生命的阈值；超过时伤害乘以 MULTIPLIER。 */
    private static final float THRESHOLD = 0.5F;
    /**
     * Example: with max health 20 the cutoff is 10, so a hit of 12 becomes 6. A hit of exactly 10
     * stays 10, because the comparison is strict.
     */
    private static final float MULTIPLIER = 0.5F;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // Only the MODIFY_HURT hook is registered, so the modifier changes incoming damage and
        // does nothing else.
        hookBuilder.addHook(this, ModifierHooks.MODIFY_HURT);
    }

    @Override
    public float modifyDamageTaken(IToolStackView tool, ModifierEntry modifier, EquipmentContext context,
                                   EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
        // Zero or negative damage is returned unchanged, before any slot or wearer lookup.
        if (amount <= 0) return amount;
        if (slotType != MeetYourFightHelper.firstArmorSlot(context, this)) return amount;
        LivingEntity wearer = context.getEntity();
        if (wearer == null) return amount;
        // 本次伤害超过自身最大生命的阈值时，削减承受伤害。
        return amount > wearer.m_21233_() * THRESHOLD ? amount * MULTIPLIER : amount;
    }
}
