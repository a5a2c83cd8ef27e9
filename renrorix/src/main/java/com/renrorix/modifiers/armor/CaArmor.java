/*
 * Gives a player armor equal to the square of the f_22286_ attribute value, clamped to ±MAX_LUCK.
 * The first carrying piece recomputes it on each inventory tick, and unequipping clears it.
 */
package com.renrorix.modifiers.armor;

import com.renrorix.modifiers.BaseModifiers;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.EquipmentChangeContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class CaArmor extends BaseModifiers {

    private static final UUID ARMOR_UUID = UUID.fromString("1c0a9d64-5a41-4c1f-9f27-3a6a1d2b8e01");
    private static final String ARMOR_NAME = "renrorix:ca_armor";
    private static final double MAX_LUCK = 10.0;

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

        double luck = player.m_21133_(Attributes.f_22286_);
        // The clamp bounds the bonus at 10 × 10 = 100; a value of 12 is treated as 10.
        luck = Math.max(-MAX_LUCK, Math.min(MAX_LUCK, luck));

        // Squaring makes negative values grant armor too, so -3 gives 9. A value of 0 gives 0,
        // which makes setArmor drop the modifier.
        double armor = luck * luck;
        ArmorAttributeHelper.setArmor(player, ARMOR_UUID, ARMOR_NAME, armor);
    }

    @Override
    public void modifierOnUnequip(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context) {
        if (context.getEntity() instanceof Player player) {
            ArmorAttributeHelper.clearArmor(player, ARMOR_UUID);
        }
    }
}
