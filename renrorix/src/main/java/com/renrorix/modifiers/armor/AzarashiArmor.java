/*
 * Turns a player's armor above THRESHOLD into a bonus of twice that armor. It runs on each
 * inventory tick where level.m_5776_() is false and the slot is correct. The first carrying piece
 * reads the armor value without this modifier's own bonus and writes the bonus back under
 * ARMOR_UUID. Unequipping clears the bonus.
 */
package com.renrorix.modifiers.armor;

import com.renrorix.modifiers.BaseModifiers;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.EquipmentChangeContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class AzarashiArmor extends BaseModifiers {

    private static final UUID ARMOR_UUID = UUID.fromString("2d7b1e35-8c64-4a92-b0d3-5e8f4c1a6b02");
    private static final String ARMOR_NAME = "renrorix:azarashi_armor";
    private static final int THRESHOLD = 50;
    private static final double EXTRA_MULTIPLIER = 2.0;

    @Override
    public boolean isNoLevels() {
        return true;
    }

    @Override
    public void modifierOnInventoryTick(IToolStackView tool, ModifierEntry modifier,
                                        Level level, LivingEntity holder, int itemSlot,
                                        boolean isSelected, boolean isCorrectSlot, ItemStack itemStack) {
        if (level.m_5776_() || !isCorrectSlot) return;
        if (!(holder instanceof Player player)) return;

        if (!ArmorAttributeHelper.isFirstPiece(player, this, itemStack, itemSlot)) return;

        // Excluding ARMOR_UUID is what keeps this stable; if the bonus were counted, 60 would
        // become 180, then 540, and so on.
        int base = ArmorAttributeHelper.baseArmor(player, ARMOR_UUID);
        // Example: base 60 gives extra 120 for 180 total. Base 50 is not above THRESHOLD, so it
        // gives 0, and setArmor then removes any earlier bonus.
        double extra = base > THRESHOLD ? base * EXTRA_MULTIPLIER : 0.0;
        ArmorAttributeHelper.setArmor(player, ARMOR_UUID, ARMOR_NAME, extra);
    }

    @Override
    public void modifierOnUnequip(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context) {
        if (context.getEntity() instanceof Player player) {
            ArmorAttributeHelper.clearArmor(player, ARMOR_UUID);
        }
    }
}
