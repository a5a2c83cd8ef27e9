/*
 * Drains the off-hand item's durability while a player holds this tool selected: once every 20
 * m_46467_() units, by 1% of that item's maximum, at least 1. Items that isKisakiMaterial accepts
 * and ArmorItem instances are spared. Modifiable tools are damaged through ToolDamageUtil, and any
 * other stack where m_41763_() holds is damaged through m_41622_.
 */
package com.renrorix.modifiers;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

public class KisakiHatesModifier extends BaseModifiers {

    private static final float CONSUME_PERCENT = 0.01f; // 1% of max durability per second

    @Override
    public void modifierOnInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level, LivingEntity holder, int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack itemStack) {
        if (level.m_5776_()) {
            return;
        }
        if (!isSelected) {
            return;
        }
        if (holder instanceof Player player) {
            if (tool.isBroken()) {
                return;
            }
            // Throttles the drain to one step per 20 time units, the per-second rate that
            // CONSUME_PERCENT is written for.
            if (level.m_46467_() % 20L != 0) {
                return;
            }
            ItemStack offhand = holder.m_21206_();
            if (offhand.m_41619_()) {
                return;
            }

            // Kisaki-related items won't be consumed
            if (KisakiLikesModifier.isKisakiMaterial(offhand)) {
                return;
            }
            // Check if it's a valid target for consumption
            if (offhand.m_41720_() instanceof ArmorItem) {
                return;
            }
            if (offhand.m_41720_() instanceof ModifiableItem) {
                IToolStackView offTool = ToolStack.from(offhand);
                if (offTool.isBroken()) {
                    return;
                }
                int max = (int) offTool.getStats().get(ToolStats.DURABILITY).floatValue();
                // Truncate, then floor at 1: a maximum of 250 gives 2, while 50 gives 0.5, which
                // truncates to 0 and is raised to 1.
                int consume = Math.max(1, (int) (max * CONSUME_PERCENT));
                ToolDamageUtil.damage(offTool, consume, player, offhand);
                // Returning here keeps a modifiable tool from also reaching the generic branch
                // below.
                return;
            }
            if (offhand.m_41763_()) {
                int consume = Math.max(1, (int) (offhand.m_41776_() * CONSUME_PERCENT));
                // The callback is empty, so the damage call triggers no extra action.
                offhand.m_41622_(consume, player, e -> {
                });
            }
        }
    }
}
