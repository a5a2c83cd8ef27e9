/*
 * Keeps a player's food saturation at zero on each server inventory tick while this tool sits in
 * its correct slot, except while the three checks in isPlayerHealingWithSaturation all hold.
 */
package com.renrorix.modifiers;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class MeatbunModifier extends Modifier implements InventoryTickModifierHook {
    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // Only the inventory-tick hook is registered, so onInventoryTick is the modifier's sole
        // effect.
        hookBuilder.addHook(this, ModifierHooks.INVENTORY_TICK);
    }

    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level, LivingEntity holder, int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack stack) {
        // Client ticks are skipped, so only the server's food data changes.
        if (level.m_5776_()) {
            return;
        }

        if (holder instanceof Player player) {
            // Non-player holders, and tools outside their correct slot, are left untouched.
            if(!isCorrectSlot) return;
            FoodData foodData = player.m_36324_();
            // Saturation is kept only when the game rule, the player check and a saturation value
            // above zero all hold; in every other case it is set to 0.
            boolean isPlayerHealingWithSaturation = (player.m_9236_().m_46469_().m_46207_(GameRules.f_46139_) && player.m_36325_() && foodData.m_38722_() > 0);
            if(!isPlayerHealingWithSaturation) {
                foodData.m_150378_(0);
            }
        }
    }
}
