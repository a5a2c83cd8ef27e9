/*
 * Counts boss kills made with a tinker tool and turns that count into one percentage multiplier
 * applied to six attributes. A Forge death listener, registered in the constructor, finds this
 * modifier on the killer's main-hand or off-hand tool and raises an integer in the tool's
 * persistent data, stopping at MAX_KILLS. addAttributes and addTooltip read the same integer back
 * through bonusOf, and onRemoved deletes it. That persistent-data key is the only state shared
 * between the kill-event path and the tool-hook path.
 */
package com.renrorix.compat.meetyourfight.modifiers;

import com.renrorix.Renrorix;

import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.behavior.AttributesModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.build.ModifierRemovalHook;
import slimeknights.tconstruct.library.modifiers.hook.display.TooltipModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/**
 * 克拉罗
 * <p>
 * 每击杀一个BOSS实体, 各项加成属性+5%, 上限+1000%,
 * 记录击杀数写在工具数据上, 移除修饰符后清空.
 */
public class KlaroroModifier extends Modifier implements AttributesModifierHook, TooltipModifierHook, ModifierRemovalHook {
	/** 累计击杀数 (写在工具数据上) */
	private static final ResourceLocation KILLS = Renrorix.loc("klaroro_kills");
	/** 补充BOSS标签 */
	private static final TagKey<EntityType<?>> EXTRA_BOSSES = TagKey.create(Registries.ENTITY_TYPE, Renrorix.loc("bosses"));

	/** 每次击杀提供的加成倍率 */
	private static final float PER_KILL = 0.05f;
	/** 加成上限 (+1000%) */
	private static final float MAX_BONUS = 10.0f;
	/** 击杀计数上限, 达到后不再累积 */
	private static final int MAX_KILLS = Math.round(MAX_BONUS / PER_KILL);

	/** 施加的倍率属性 */
	private record Bonus(Attribute attribute, UUID uuid) {
	}

	/**
	 * All six attributes receive the same multiplier. Each one is paired with its own fixed UUID,
	 * so the modifier for a given attribute keeps the same identity every time attributes are
	 * rebuilt.
	 */
	private static final Bonus[] BONUSES = {
			new Bonus(Attributes.ATTACK_DAMAGE, UUID.fromString("4f1a2c83-6a7d-4b0e-9f21-3c5d7e9a1b02")),
			new Bonus(Attributes.ATTACK_SPEED, UUID.fromString("5b2c3d94-7b8e-4c1f-8a32-4d6e8f0b2c13")),
			new Bonus(Attributes.MAX_HEALTH, UUID.fromString("6c3d4ea5-8c9f-4d20-9b43-5e7f9a1c3d24")),
			new Bonus(Attributes.ARMOR, UUID.fromString("7d4e5fb6-9da0-4e31-ac54-6f8a0b2d4e35")),
			new Bonus(Attributes.ARMOR_TOUGHNESS, UUID.fromString("8e5f60c7-aeb1-4f42-bd65-7a9b1c3e5f46")),
			new Bonus(Attributes.MOVEMENT_SPEED, UUID.fromString("9f6071d8-bfc2-4053-ce76-8bac2d4f6057")),
	};

	public KlaroroModifier() {
		// The listener is bound to this instance, so heldTool looks for this exact modifier. Each
		// instance that is constructed adds one listener to the global bus.
		MinecraftForge.EVENT_BUS.addListener(this::onLivingDeath);
	}

	@Override
	protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
		hookBuilder.addHook(this, ModifierHooks.ATTRIBUTES, ModifierHooks.TOOLTIP, ModifierHooks.REMOVE);
	}

	/** BOSS死亡时为击杀者手持的克拉罗记录击杀 */
	private void onLivingDeath(LivingDeathEvent event) {
		// Kills are recorded on the logical server only.
		if (event.getEntity().level().isClientSide()) {
			return;
		}
		EntityType<?> type = event.getEntity().getType();
		// A type in either the Forge boss tag or the mod's own bosses tag qualifies.
		if (!type.is(Tags.EntityTypes.BOSSES) && !type.is(EXTRA_BOSSES)) {
			// 并非BOSS
			return;
		}
		// getEntity is the responsible entity, not the direct one, so a kill by the shooter of a
		// projectile still counts. Self-inflicted deaths do not count.
		if (!(event.getSource().getEntity() instanceof LivingEntity attacker) || attacker == event.getEntity()) {
			// 缺少有效击杀者
			return;
		}
		// The main hand is checked first, so it wins when both hands carry the modifier.
		ToolStack tool = heldTool(attacker);
		if (tool == null || tool.isBroken()) {
			// 未使用克拉罗
			return;
		}
		int kills = tool.getPersistentData().getInt(KILLS);
		// MAX_KILLS = round(10 / 0.05) = 200. At 200 kills the bonus is already 200 × 0.05 = 10.0,
		// which is +1000%, so further kills would add nothing.
		if (kills >= MAX_KILLS) {
			// 已达上限
			return;
		}
		tool.getPersistentData().putInt(KILLS, kills + 1);
	}

	/** 返回手持的克拉罗, 或null */
	@Nullable
	private ToolStack heldTool(LivingEntity attacker) {
		ToolStack main = ToolStack.from(attacker.getMainHandItem());
		if (main.getModifierLevel(this) > 0) {
			return main;
		}
		ToolStack off = ToolStack.from(attacker.getOffhandItem());
		if (off.getModifierLevel(this) > 0) {
			return off;
		}
		return null;
	}

	/** 当前工具暴露的加成倍率 */
	private static float bonusOf(IToolStackView tool) {
		int kills = tool.getPersistentData().getInt(KILLS);
		// The min caps any stored count above 200. Example: 37 kills give 37 × 0.05 = 1.85, which
		// is +185%.
		return Math.min(kills * PER_KILL, MAX_BONUS);
	}

	@Override
	public void addAttributes(IToolStackView tool, ModifierEntry entry, EquipmentSlot slot, BiConsumer<Attribute, AttributeModifier> consumer) {
		float bonus = bonusOf(tool);
		// With no kills, no attribute modifiers are added at all.
		if (bonus <= 0) {
			// 没有击杀
			return;
		}
		for (Bonus attributeBonus : BONUSES) {
			// MULTIPLY_TOTAL scales the attribute's final value by (1 + bonus). A bonus of 1.85
			// therefore multiplies attack damage, health and the rest by 2.85.
			consumer.accept(attributeBonus.attribute(), new AttributeModifier(attributeBonus.uuid(), "renrorix:klaroro", bonus, AttributeModifier.Operation.MULTIPLY_TOTAL));
		}
	}

	@Override
	public void addTooltip(IToolStackView tool, ModifierEntry entry, @Nullable Player player, List<Component> tooltip, TooltipKey key, TooltipFlag flag) {
		int kills = tool.getPersistentData().getInt(KILLS);
		// The percentage is shown with no decimals (37 kills show "185"), followed by the raw
		// stored kill count.
		tooltip.add(Component.translatable("modifier.renrorix.klaroro.current", String.format("%.0f", bonusOf(tool) * 100), kills)
				.withStyle(ChatFormatting.GOLD));
	}

	@Nullable
	@Override
	public Component onRemoved(IToolStackView tool, Modifier modifier) {
		// 移除后清空记录
		tool.getPersistentData().remove(KILLS);
		// Returns no message to the removal hook after the stored count has been cleared.
		return null;
	}
}
