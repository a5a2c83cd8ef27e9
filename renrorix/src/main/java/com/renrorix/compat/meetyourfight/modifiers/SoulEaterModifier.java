/*
 * Adds block reach of 2 per effective level through an attribute modifier. On the server, it also
 * raises melee damage against targets with the glowing effect by 50% per effective level.
 */
package com.renrorix.compat.meetyourfight.modifiers;

import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeMod;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.behavior.AttributesModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 灵魂噬取: 方块触及距离+2/级, 命中发光实体增伤50%/级
 */
public class SoulEaterModifier extends Modifier implements AttributesModifierHook, MeleeDamageModifierHook {
	/** 每级额外方块触及距离 */
	private static final int REACH_BONUS = 2;

	/** 每级对发光实体的伤害倍率 */
	private static final float GLOWING_DAMAGE_BONUS = 0.5f;

	/** 触及距离属性修饰符ID */
	private static final UUID REACH_UUID = UUID.fromString("8b1f4c52-5a2f-4d6e-9c3a-1d7f0b6e2a41");

	@Override
	protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
		hookBuilder.addHook(this, ModifierHooks.ATTRIBUTES, ModifierHooks.MELEE_DAMAGE);
	}

	@Override
	public void addAttributes(IToolStackView tool, ModifierEntry modifier, EquipmentSlot slot, BiConsumer<Attribute, AttributeModifier> consumer) {
		// ADDITION adds flat blocks to block reach. Example: effective level 3 gives +6.
		consumer.accept(ForgeMod.BLOCK_REACH.get(),
				new AttributeModifier(REACH_UUID, "renrorix:soul_eater_reach", REACH_BONUS * modifier.getEffectiveLevel(), AttributeModifier.Operation.ADDITION));
	}

	@Override
	public float getMeleeDamage(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float baseDamage, float damage) {
		// On the client the damage is returned unchanged.
		if (context.getAttacker().level().isClientSide()) {
			// 客户端中止, 避免无效计算
			return damage;
		}
		LivingEntity target = context.getLivingTarget();
		if (target != null && target.hasEffect(MobEffects.GLOWING)) {
			// 目标发光时增伤50%/级
			damage *= 1 + GLOWING_DAMAGE_BONUS * modifier.getEffectiveLevel();
		}
		// Targets without glowing, and non-living targets, keep the damage as passed in.
		return damage;
	}
}
