/*
 * Grants a true-sight effect while the tool sits in its correct slot. The inventory tick hook is
 * added on top of the base modifier's hooks, and each qualifying tick refreshes a short effect on
 * the holder.
 */
package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.init.JerotesMobEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 巫婆之眼：穿戴或手持于正确槽位时获得 真实视觉 I。
 */
public class HagEyeModifier extends Modifier implements InventoryTickModifierHook {
    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        super.registerHooks(hookBuilder);
        // Without this addHook call, onInventoryTick is never invoked.
        hookBuilder.addHook(this, ModifierHooks.INVENTORY_TICK);
    }

    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier, Level world, LivingEntity holder,
                                int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack stack) {
        if (world.f_46443_ || !isCorrectSlot) return;
        // 25 ticks reapplied each tick, so it lapses about a second after the item leaves the slot.
        holder.m_147207_(new MobEffectInstance(JerotesMobEffects.TRUESIGHT.get(), 25, 0, false, false), holder);
    }
}
