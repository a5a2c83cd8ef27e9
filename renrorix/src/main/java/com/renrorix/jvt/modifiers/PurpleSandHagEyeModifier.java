/*
 * Extends HagEyeModifier's tick behaviour. After the parent runs, it gives a sneaking holder a
 * stronger sight effect and strips invisibility-type effects from the living entity a player is
 * looking at within RANGE. removeInvisibility clears three named effects, then checks every effect
 * in the level's registry that carries the TRUE_INVISIBLE tag and removes each one only when the
 * target has it.
 */
package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.init.JerotesMobEffectTags;
import com.jerotes.jerotes.init.JerotesMobEffects;
import com.jerotes.jerotes.util.Main;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 紫沙巫婆之眼：在母类 HagEyeModifier 的效果之上额外施加：
 *  - 潜行时获得 真实视觉 II；
 *  - 玩家视线 32 格内的生物被解除 隐身 / CLOAKING / 真实隐身 / 带 TRUE_INVISIBLE 标签的药水效果。
 */
public class PurpleSandHagEyeModifier extends HagEyeModifier {
    private static final double RANGE = 32;

    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier, Level world, LivingEntity holder,
                                int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack stack) {
        // The parent runs first and on every call, before this class's own server and slot checks.
        super.onInventoryTick(tool, modifier, world, holder, itemSlot, isSelected, isCorrectSlot, stack);
        if (world.f_46443_ || !isCorrectSlot) return;
        // 1. 潜行 → 真实视觉 II
        if (holder.m_6144_()) {
            // Amplifier 1 is level II; the 25-tick duration is refreshed each tick while the
            // holder sneaks and fades soon after sneaking stops.
            holder.m_147207_(new MobEffectInstance(JerotesMobEffects.TRUESIGHT.get(), 25, 1, false, false), holder);
        }
        // 2. 解除视线目标的隐身类效果（不作用于自身）
        if (holder instanceof Player player) {
            Entity target = Main.getTargetedEntity(player, RANGE);
            // Non-living targets and the holder itself are ignored.
            if (target instanceof LivingEntity living && living != holder) removeInvisibility(living);
        }
    }

    private static void removeInvisibility(LivingEntity living) {
        living.m_21195_(MobEffects.f_19609_);                // 隐身
        living.m_21195_(JerotesMobEffects.CLOAKING.get());
        living.m_21195_(JerotesMobEffects.TRUE_INVISIBLE.get()); // 真实隐身
        // 带 TRUE_INVISIBLE 标签的药水效果
        living.m_9236_().m_9598_().m_175515_(Registries.f_256929_)
                .m_206058_(JerotesMobEffectTags.TRUE_INVISIBLE)
                .forEach(holder -> {
                    MobEffect effect = holder.m_203334_();
                    if (living.m_21023_(effect)) living.m_21195_(effect);
                });
    }
}
