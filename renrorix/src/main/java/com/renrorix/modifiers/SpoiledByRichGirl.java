/*
 * Keeps a player who holds or wears the tool under one status effect, at an amplifier one above
 * the modifier level. onEquip applies it straight away, and onInventoryTick re-applies it on game
 * ticks that are multiples of 20. Both go through refresh, which leaves alone a player whose
 * current instance lasts longer than 120 ticks.
 */
package com.renrorix.modifiers;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.EquipmentChangeModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentChangeContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

@SuppressWarnings("removal")
public class SpoiledByRichGirl extends Modifier
        implements EquipmentChangeModifierHook, InventoryTickModifierHook {

    /**
     * Each applied instance lasts 120 ticks. A refresh at least every 20 ticks while the tool
     * stays held or equipped resets it long before it would run out.
     */
    private static final int EFFECT_DURATION = 120;
    private static final int REFRESH_INTERVAL = 20;

    @Override
    protected void registerHooks(ModuleHookMap.@NotNull Builder hookBuilder) {
        hookBuilder.addHook(this,
                ModifierHooks.EQUIPMENT_CHANGE,
                ModifierHooks.INVENTORY_TICK);
    }

    @Override
    public void onEquip(IToolStackView tool, ModifierEntry modifier,
                         EquipmentChangeContext context) {
        LivingEntity entity = context.getEntity();
        if (!(entity instanceof Player player)) return;
        if (player.m_9236_().m_5776_()) return;

        // A level 1 modifier gives amplifier 2.
        refresh(player, modifier.getLevel() + 1);
    }

    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier,
                                 Level world, LivingEntity holder,
                                 int itemSlot, boolean isSelected,
                                 boolean isCorrectSlot, ItemStack stack) {
        if (world.m_5776_()) return;
        if (!(holder instanceof Player player)) return;
        // Applies only while the item is selected or in its correct slot; elsewhere in the
        // inventory it does nothing.
        if (!isSelected && !isCorrectSlot) return;

        // Game tick 140 refreshes, while ticks 141 to 159 do not.
        if (world.m_46467_() % REFRESH_INTERVAL != 0L) return;

        refresh(player, modifier.getLevel() + 1);
    }

    private static void refresh(Player player, int amplifier) {
        MobEffectInstance current = player.m_21124_(MobEffects.f_19595_);
        // An instance whose m_19557_ value exceeds EFFECT_DURATION is left alone, even if its
        // amplifier differs from the one this modifier would give.
        if (current != null && current.m_19557_() > EFFECT_DURATION) return;

        // The constructor flags mean the effect is not ambient, shows no particles and does show
        // its icon.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19595_, EFFECT_DURATION, amplifier, false, false, true));
    }
}
