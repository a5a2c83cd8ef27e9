/*
 * Gives a player bonus armor in proportion to how many of a configured money item they carry,
 * capped at 20. On each inventory tick, for a player holder in the correct slot whose piece passes
 * ArmorAttributeHelper.isFirstPiece, countMoney resolves the item from GaltcConfig and sums
 * matching stacks; the resulting bonus is written under ARMOR_UUID, and unequipping clears that
 * entry. The bonus is recomputed from scratch on every tick, so gaining or spending items changes
 * armor on the next tick.
 */
package com.renrorix.modifiers.armor;

import com.renrorix.GaltcConfig;
import com.renrorix.modifiers.BaseModifiers;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.EquipmentChangeContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class ShochouArmor extends BaseModifiers {

    private static final UUID ARMOR_UUID = UUID.fromString("5a0e4b68-bf97-4d25-a136-8c1d7f4e9a05");
    private static final String ARMOR_NAME = "renrorix:shochou_armor";

    /**
     * Each counted item is worth a quarter point of armor.
     */
    private static final double ARMOR_PER_ITEM = 0.25D;
    /**
     * The cap is reached at 80 items: 80 * 0.25 = 20.
     */
    private static final double MAX_BONUS = 20.0D;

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

        int count = countMoney(player);
        // Example: 37 items give 9.25; 200 items give 50, which is clamped to 20. With no items
        // the bonus is 0, and it is still written.
        double bonus = Math.min(MAX_BONUS, count * ARMOR_PER_ITEM);

        ArmorAttributeHelper.setArmor(player, ARMOR_UUID, ARMOR_NAME, bonus);
    }

    @Override
    public void modifierOnUnequip(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context) {
        if (!(context.getEntity() instanceof Player player)) return;
        ArmorAttributeHelper.clearArmor(player, ARMOR_UUID);
    }

    // Counts the configured money item in the main inventory and the offhand
    private int countMoney(Player player) {
        // The configured string is turned into an id; if that yields null, the count and therefore
        // the bonus is 0.
        ResourceLocation id = ResourceLocation.m_135820_(GaltcConfig.COMMON.SHOCHOU_MONEY_ITEM.get());
        if (id == null) return 0;

        // An id that names no registered item also gives 0 instead of failing.
        Item money = ForgeRegistries.ITEMS.getValue(id);
        if (money == null) return 0;

        int count = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            // Stack sizes are added, so one stack of 64 counts as 64 items, not 1; empty stacks
            // are skipped.
            if (!stack.m_41619_() && stack.m_150930_(money)) count += stack.m_41613_();
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (!stack.m_41619_() && stack.m_150930_(money)) count += stack.m_41613_();
        }
        return count;
    }
}
