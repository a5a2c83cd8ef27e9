/*
 * Shared helpers for the armor and combat modifiers. They scan the four armor slots in
 * feet-to-head order for an unbroken piece that carries a given modifier, read an entity's luck,
 * and bend a base chance according to luck.
 */
package com.renrorix.compat.meetyourfight.modifiers;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 迎战附属修饰符共用的小工具
 */
public final class MeetYourFightHelper {
	private MeetYourFightHelper() {
	}

	/** 装备槽优先级 (脚→头): 部位类修饰符只认优先级最高的那一件 */
	private static final EquipmentSlot[] ARMOR_SLOTS = {
			EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD
	};

	/** 返回持有该修饰符的最高优先级槽位, 没有返回null */
	@Nullable
	public static EquipmentSlot firstArmorSlot(EquipmentContext context, Modifier modifier) {
		// Returns the first match in FEET, LEGS, CHEST, HEAD order. If boots and helmet both carry
		// the modifier, the result is FEET.
		for (EquipmentSlot slot : ARMOR_SLOTS) {
			IToolStackView armor = context.getToolInSlot(slot);
			if (armor != null && !armor.isBroken() && armor.getModifierLevel(modifier) > 0) {
				return slot;
			}
		}
		return null;
	}

	/** 持有该修饰符的部位数量 */
	public static int armorCount(EquipmentContext context, Modifier modifier) {
		// Uses the same unbroken-and-has-modifier test as firstArmorSlot, so the result is between
		// 0 and 4.
		int count = 0;
		for (EquipmentSlot slot : ARMOR_SLOTS) {
			IToolStackView armor = context.getToolInSlot(slot);
			if (armor != null && !armor.isBroken() && armor.getModifierLevel(modifier) > 0) {
				count++;
			}
		}
		return count;
	}

	/** 实体幸运值 */
	public static float luckOf(LivingEntity entity) {
		return (float) entity.getAttributeValue(Attributes.LUCK);
	}

	/**
	 * 带幸运值的概率计算
	 * <p>
	 * 基础概率 chance, 幸运值 luck
	 * 正幸运: (1+numerator*luck) / (1/chance + denominator*luck)
	 * 负幸运: 1 / (1/chance - negativeCoefficient*luck)
	 *
	 * @param baseChance 基础概率, [0,1]
	 * @param luck       幸运值
	 * @return 最终概率
	 */
	public static double luckChance(double baseChance, float luck, double positiveNumerator, double positiveDenominator, double negativeCoefficient) {
		// A zero or negative base chance always yields 0, which also avoids the division 1 / 0
		// below.
		if (baseChance <= 0) {
			return 0;
		} else if (luck >= 0) {
			// Example: base 0.2, luck 1, numerator and denominator both 1 gives (1 + 1) / (5 + 1)
			// ≈ 0.333. As luck grows, the result approaches numerator / denominator.
			return (1 + positiveNumerator * luck) / (1 / baseChance + positiveDenominator * luck);
		} else {
			// Example: base 0.2, luck -1, coefficient 3 gives 1 / (5 + 3) = 0.125. More negative
			// luck keeps shrinking the chance toward 0.
			return 1 / (1 / baseChance - negativeCoefficient * luck);
		}
	}
}
