/*
 * After a melee hit lands on the server, deals one extra secondary hit of piercing damage to the
 * target if it is still alive. The extra hit deals 2 per effective level of the modifier.
 */
package com.renrorix.compat.meetyourfight.modifiers;

import java.util.Objects;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import slimeknights.tconstruct.common.TinkerDamageTypes;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.helper.ToolAttackUtil;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 苔尖: 命中后对存活目标追加 2×等级 的穿刺伤害
 */
public class MossySpikeModifier extends Modifier implements MeleeHitModifierHook {
	/** 每级穿刺伤害 */
	private static final float PIERCE_DAMAGE = 2f;

	@Override
	protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
		hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
	}

	@Override
	public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
		if (context.getLevel().isClientSide()) {
			// 客户端中止, 避免无效计算
			return;
		}
		LivingEntity target = context.getLivingTarget();
		// Checking isAlive skips the extra hit when the main blow already killed the target.
		if (target == null || !target.isAlive()) {
			// 无效目标, 或已被击杀, 不再攻击尸体
			return;
		}
		// 以穿刺伤害类型追加一次攻击
		DamageSource source = TinkerDamageTypes.source(context.getLevel().registryAccess(), TinkerDamageTypes.PIERCING,
				Objects.requireNonNullElse(context.getPlayerAttacker(), context.getAttacker()));
		// Example: effective level 2 deals 4 piercing damage. The source is credited to the player
		// attacker when there is one, and to the plain attacker otherwise.
		ToolAttackUtil.attackEntitySecondary(source, PIERCE_DAMAGE * modifier.getEffectiveLevel(), context.getTarget(), target, true);
	}
}
