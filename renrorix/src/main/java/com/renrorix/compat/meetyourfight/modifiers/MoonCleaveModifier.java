/*
 * Rolls once per melee hit on the server, using a luck-adjusted chance from MeetYourFightHelper,
 * and doubles the damage the hook receives when the roll succeeds.
 */
package com.renrorix.compat.meetyourfight.modifiers;

import net.minecraft.world.entity.LivingEntity;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 月斩: 攻击有20%概率伤害翻倍 (受幸运加成)
 * <p>
 * 按每次攻击独立概率触发, 触发时伤害×倍率
 */
public class MoonCleaveModifier extends Modifier implements MeleeDamageModifierHook {
	/** 基础触发概率 */
	private static final double CHANCE = 0.20;
	/** 触发时的伤害倍率 */
	private static final float MULTIPLIER = 2.0f;
	/** 幸运正向项: 概率=(1+幸运*x)/(1/基础概率+幸运*y) */
	private static final double LUCK_POSITIVE_NUMERATOR = 1.0;
	/**
	 * With both positive terms set to 1, the chance rises toward 1 as luck grows. Luck 2 gives (1
	 * + 2) / (5 + 2) ≈ 0.43.
	 */
	private static final double LUCK_POSITIVE_DENOMINATOR = 1.0;
	/** 幸运负向项: 概率=1/(1/基础概率-幸运*x) */
	private static final double LUCK_NEGATIVE = 3.0;

	@Override
	protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
		hookBuilder.addHook(this, ModifierHooks.MELEE_DAMAGE);
	}

	@Override
	public float getMeleeDamage(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float baseDamage, float damage) {
		// On the client the damage is returned unchanged and no roll is made.
		if (context.getAttacker().level().isClientSide()) {
			// 客户端中止, 避免无效计算
			return damage;
		}
		LivingEntity target = context.getLivingTarget();
		// Non-living targets and zero damage get no roll.
		if (target == null || damage <= 0) {
			// 无效目标或无伤害
			return damage;
		}
		LivingEntity attacker = context.getAttacker();
		// Negative luck uses LUCK_NEGATIVE: luck -1 gives 1 / (5 + 3) = 0.125, down from the base
		// 0.20.
		double chance = MeetYourFightHelper.luckChance(CHANCE, MeetYourFightHelper.luckOf(attacker), LUCK_POSITIVE_NUMERATOR, LUCK_POSITIVE_DENOMINATOR, LUCK_NEGATIVE);
		// nextDouble is in [0, 1), so the strict comparison fires with exactly the computed
		// probability.
		if (attacker.getRandom().nextDouble() < chance) {
			// Doubles the damage as passed in, which already includes changes made by earlier
			// damage hooks.
			return damage * MULTIPLIER;
		}
		return damage;
	}
}
