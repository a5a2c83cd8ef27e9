/*
 * When a Player equips the item and m_5776_() is false, applies MobEffects.f_19595_ with the
 * maximum int duration and an amplifier of modifier level plus one. Unequipping removes that
 * effect type under the same conditions. Equip changes on non-player entities are ignored.
 */
package com.renrorix.modifiers;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.EquipmentChangeModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentChangeContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 被富家女惯坏了 (Spoiled by Rich Girl)
 * 效果：
 *   穿戴时获得无限时长的幸运（放大等级为修改器等级+1），卸下时移除
 */
public class SpoiledByRichGirl extends Modifier implements EquipmentChangeModifierHook {

    /**
     * Integer.MAX_VALUE is used as the duration so the effect does not run out while worn; removal
     * is left to onUnequip.
     */
    private static final int EFFECT_DURATION = Integer.MAX_VALUE;

    @Override
    protected void registerHooks(@NotNull ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.EQUIPMENT_CHANGE);
    }

    @Override
    public void onEquip(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context) {
        LivingEntity entity = context.getEntity();
        if (!(entity instanceof Player player)) return;
        if (entity.m_9236_().m_5776_()) return;

        // 获取修改器等级
        int level = modifier.getLevel();
        // For example, modifier level 1 gives amplifier 2. The three flags passed next are ambient
        // false, visible false and showIcon true.
        int amplifier = level + 1; // 等级+1作为幸运效果放大等级

        // 给予幸运效果（无限时长）
        player.m_7292_(new MobEffectInstance(MobEffects.f_19595_, EFFECT_DURATION, amplifier, false, false, true));
    }

    @Override
    public void onUnequip(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context) {
        LivingEntity entity = context.getEntity();
        if (!(entity instanceof Player player)) return;
        // The removal targets the effect type, not the particular instance added in onEquip.
        if (entity.m_9236_().m_5776_()) return;

        // 移除幸运效果
        player.m_21195_(MobEffects.f_19595_);
    }
}
