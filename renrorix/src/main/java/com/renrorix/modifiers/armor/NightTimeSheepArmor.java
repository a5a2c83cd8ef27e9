/*
 * Raises a player's armor to at least 18 by writing a bonus attribute under ARMOR_UUID on each
 * inventory tick and clearing it on unequip. The tick only acts for a player holder in the correct
 * slot, and only when ArmorAttributeHelper.isFirstPiece accepts this stack and slot; setArmor and
 * clearArmor both use the same UUID.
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

public class NightTimeSheepArmor extends BaseModifiers {

    /**
     * The tick writes and the unequip clears under this one UUID, so both must keep using the same
     * value.
     */
    private static final UUID ARMOR_UUID = UUID.fromString("3e8c2f46-9d75-4b03-8f14-6a9b5d2c7e03");
    private static final String ARMOR_NAME = "renrorix:nighttimesheep_armor";
    /**
     * Target armor total; the bonus only fills the gap below it and never subtracts.
     */
    private static final int THRESHOLD = 18;

    @Override
    public boolean isNoLevels() {
        return true;
    }

    @Override
    public void modifierOnInventoryTick(IToolStackView tool,
                                        ModifierEntry modifier,
                                        Level level,
                                        LivingEntity holder,
                                        int itemSlot,
                                        boolean isSelected,
                                        boolean isCorrectSlot,
                                        ItemStack itemStack) {
        if (level.m_5776_() || !isCorrectSlot || !(holder instanceof Player player)) return;
        if (!ArmorAttributeHelper.isFirstPiece(player, this, itemStack, itemSlot)) return;

        // Tops the player's armor up to the threshold
        int base = ArmorAttributeHelper.baseArmor(player, ARMOR_UUID);
        // Example: a base of 11 gives 18 - 11 = 7; a base of 18 or 20 gives 0, and the zero is
        // still written so any earlier bonus is replaced.
        double bonus = base < THRESHOLD ? (THRESHOLD - base) : 0.0D;

        ArmorAttributeHelper.setArmor(player, ARMOR_UUID, ARMOR_NAME, bonus);
    }

    @Override
    public void modifierOnUnequip(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context) {
        if (!(context.getEntity() instanceof Player player)) return;
        // Non-player entities never get a bonus in the tick, so there is nothing to clear for
        // them.
        ArmorAttributeHelper.clearArmor(player, ARMOR_UUID);
    }
}
