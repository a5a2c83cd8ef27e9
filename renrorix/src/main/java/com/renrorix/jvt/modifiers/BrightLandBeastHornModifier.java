/*
 * Adds a melee bonus through the MELEE_DAMAGE hook that grows with target size, taken as
 * Main.mobWidth times 4 times Main.mobHeight.
 */
package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.util.Main;

import net.minecraft.world.entity.LivingEntity;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 光明地兽的号角
 *
 * 按目标体型（宽 × 4 × 高）追加伤害：
 * - 体型越大加成越高
 * - 体型系数最高为基础伤害的 10 倍
 */
public class BrightLandBeastHornModifier extends Modifier implements MeleeDamageModifierHook {

    /** 体型系数上限相对基础伤害的倍数 */
    private static final float SIZE_CAP_MULT = 10.0F;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_DAMAGE);
    }

    @Override
    public float getMeleeDamage(IToolStackView tool, ModifierEntry modifier,
                                ToolAttackContext context, float baseDamage, float damage) {
        LivingEntity target = context.getLivingTarget();
        // baseDamage is the divisor below and must be positive; otherwise damage passes through.
        if (target == null || baseDamage <= 0.0F) return damage;
        // Example: width 0.6 and height 1.8 give size 4.32; with baseDamage 5 the cap is 50, so no
        // clamping.
        float size = Main.mobWidth(target) * 4.0F * Main.mobHeight(target);
        float cap = baseDamage * SIZE_CAP_MULT;
        if (size > cap) size = cap;
        // 加成过小时固定 +2
        float bonus = Math.max(2.0F, damage / baseDamage * size);
        float result = damage + bonus;
        if (Float.isNaN(result) || Float.isInfinite(result)) result = 0.0F;
        return result;
    }
}
