/*
 * Adds a per-level melee damage bonus through the single MELEE_DAMAGE hook when the living
 * target's m_6095_ result passes OtherEntityFactionFind.isResurrecter. Any other target, or no
 * living target at all, gets the incoming damage back unchanged.
 */
package com.renrorix.jvt.modifiers;

import com.jerotes.jerotesvillage.util.OtherEntityFactionFind;

import net.minecraft.world.entity.LivingEntity;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 古代飞头魔「第二轮」—— 对复仇者达 Resurrecter 实体额外造成伤害
 *
 * 在 MELEE_DAMAGE 钩子的 damage 计算末步追加 extra：extra = damage / baseDamage * 2.5 * level。
 * 利用 damage/baseDamage 把已计入 `damage` 参数的伤害缩放一并带入。
 */
public class AncientSecondRounderModifier extends Modifier implements MeleeDamageModifierHook {

    /** 每级对复仇者达的额外倍率（多出 250%） */
    private static final float BONUS_PER_LEVEL = 2.5F;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_DAMAGE);
    }

    @Override
    public float getMeleeDamage(IToolStackView tool, ModifierEntry modifier,
                                ToolAttackContext context, float baseDamage, float damage) {
        LivingEntity target = context.getLivingTarget();
        // baseDamage is the divisor in the bonus below, so it must be positive; otherwise the
        // damage passes through untouched.
        if (target == null || baseDamage <= 0.0F) {
            return damage;
        }
        // 仅对 Resurrecter 生效
        if (!OtherEntityFactionFind.isResurrecter(target.m_6095_())) {
            return damage;
        }
        // 结果不是有限数时返回 0
        float result = damage + (damage / baseDamage) * BONUS_PER_LEVEL * modifier.getLevel();
        if (Float.isNaN(result) || Float.isInfinite(result)) {
            return 0.0F;
        }
        return result;
    }
}
