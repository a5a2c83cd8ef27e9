/*
 * Scales damage in both directions against foes that pass isSoulFoe, which is a mob-type check or
 * BomdHelper.isNightLich. The melee hook multiplies outgoing damage by one plus 0.25 per effective
 * level. The hurt hook multiplies incoming damage by one minus the same amount.
 */
package com.renrorix.compat.bomd.modifiers;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.ModifyDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 针对亡灵系（UNDEAD 类型或 Night Lich）的双面效果：
 * <ul>
 *   <li>近战：打它们的攻击伤害 +{@value #BONUS_PER_LEVEL}×等级。</li>
 *   <li>护甲：来源为亡灵系的伤害按同样比例衰减，只在第一件带此修饰符的护甲槽上结算一次。</li>
 * </ul>
 */
public class SoulHeartModifier extends Modifier implements MeleeDamageModifierHook, ModifyDamageModifierHook {
    /** 每级加成 / 减伤比例。 */
    private static final float BONUS_PER_LEVEL = 0.25f;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_DAMAGE, ModifierHooks.MODIFY_HURT);
    }

    @Override
    public float getMeleeDamage(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context,
                                float baseDamage, float damage) {
        if (!isSoulFoe(context.getLivingTarget())) {
            return damage;
        }
        // Example: effective level 2 gives 10 × 1.5 = 15. Targets that don't match, including a
        // null target, keep their damage unchanged.
        return damage * (1f + BONUS_PER_LEVEL * modifier.getEffectiveLevel());
    }

    @Override
    public float modifyDamageTaken(IToolStackView tool, ModifierEntry modifier, EquipmentContext context,
                                   EquipmentSlot slotType, DamageSource source, float amount, boolean isDirect) {
        if (amount <= 0f) {
            return amount;
        }
        // 只在第一件带此修饰符的护甲槽上结算一次。
        EquipmentSlot firstSlot = BomdHelper.firstArmorSlot(context, this);
        // Every armor piece carrying the modifier runs this hook, so without this slot check the
        // reduction would be applied once per piece.
        if (slotType != firstSlot) {
            return amount;
        }
        // 伤害源本身是亡灵系才衰减。
        if (!isSoulFoe(source.m_7639_())) {
            return amount;
        }
        float result = amount * (1f - BONUS_PER_LEVEL * modifier.getEffectiveLevel());
        // Example: level 2 turns 10 into 5 and level 4 turns it into 0. Level 5 would give a
        // negative value, which the clamp holds at 0.
        return Math.max(0f, result);
    }

    /** 亡灵系：UNDEAD 类型，或 Night Lich。 */
    private static boolean isSoulFoe(Entity entity) {
        if (entity == null) {
            return false;
        }
        if (entity instanceof LivingEntity living && living.m_6336_() == MobType.f_21641_) {
            return true;
        }
        return BomdHelper.isNightLich(entity);
    }
}
