/*
 * Raises outgoing damage using a threshold from the config. Melee damage becomes damage ×
 * (threshold − damage) whenever that is larger than the damage. An arrow hit adds a secondary hit
 * of base × (threshold − base), capped at the base. The product turns zero or negative once the
 * value reaches the threshold, so low hits gain the most and hits at or past the threshold gain
 * nothing. A threshold of zero or below turns both paths off.
 */
package com.renrorix.modifiers;

import com.renrorix.GaltcConfig;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.helper.ToolAttackUtil;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public class NightTimeSheep extends BaseModifiers {

    /**
     * Marks the modifier as having no levels; neither hook below reads a level.
     */
    @Override
    public boolean isNoLevels(){
        return true;
    }

    // 近战：乘积 = 原值 × (阈值 − 原值)，不低于原值
    @Override
    public float getMeleeDamage(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float baseDamage, float damage) {
        float threshold = GaltcConfig.COMMON.ATTACK_THRESHOLD.get().floatValue();
        // Non-finite or non-positive damage passes through unchanged, as does every hit while the
        // threshold is zero or below.
        if (threshold <= 0 || !Float.isFinite(damage) || damage <= 0){
            return damage;
        } else {
            // 乘积 = 原值 × (阈值 − 原值)
            float result = damage * (threshold - damage);
            // Example with threshold 10: damage 3 gives 3 × 7 = 21, while damage 12 gives 12 × −2
            // = −24, so max keeps 12 and melee damage never drops.
            return Math.max(damage, result);
        }
    }

    @Override
    public void onProjectileHitTarget(ModifierNBT modifiers,
                                      ModDataNBT persistentData,
                                      int level,
                                      Projectile projectile,
                                      AbstractArrow arrow,
                                      EntityHitResult hit,
                                      LivingEntity attacker,
                                      LivingEntity target) {
        // A projectile that is not an arrow, or a hit with no shooter or target, gets no extra
        // hit.
        if (arrow == null || attacker == null || target == null) {
            return;
        }
        if (target.m_9236_().m_5776_() || target.m_21224_()) {
            return;
        }

        // 箭本身的基础伤害
        float baseDamage = (float) arrow.m_36789_();
        float threshold = GaltcConfig.COMMON.ATTACK_THRESHOLD.get().floatValue();

        // A threshold or base of zero or below, or a non-finite base, adds nothing.
        if (threshold <= 0 || baseDamage <= 0){
            return;
        } else if (!Float.isFinite(baseDamage)) {
            return;
        } else {
            // 附加伤害 = 基础伤害 × (阈值 − 基础伤害)，不超过基础伤害
            float result = baseDamage * (threshold - baseDamage);
            // A base at or above the threshold makes the product zero or negative, so no extra hit
            // is made.
            if (result <= 0){
                return;
            }
            // Example with threshold 10: base 2 gives 16, capped to 2, so the extra hit at most
            // equals the arrow's base; base 9.5 gives 0.475 and stays.
            result = Math.min(result, baseDamage);

            // 对目标追加伤害
            DamageSource damageSource = attacker.m_269291_().m_269418_(arrow, attacker);
            // The extra hit uses a damage source built from the arrow and the attacker, separate
            // from the arrow's own damage.
            ToolAttackUtil.attackEntitySecondary(damageSource, result, target, target, true);
            return;
        }
    }
}
