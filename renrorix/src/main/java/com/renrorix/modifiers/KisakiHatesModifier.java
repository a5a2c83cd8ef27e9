/*
 * Wears down whatever the holder keeps in the offhand while this tool is the selected item, once
 * every 20 game ticks on the server. Tinkers' tools lose durability through the tool-damage
 * helper, and other damageable items through the vanilla item damage call. Armor and items that
 * KisakiLikesModifier.isKisakiMaterial recognises are spared.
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

/**
 * Kisaki Hates 修饰器
 * 主手持有该工具时，若副手为非 Kisaki、非盔甲的可损耗物品，
 * 每 20 tick 消耗副手物品 1% 的最大耐久。
 */
public class KisakiHatesModifier extends BaseModifiers {

    /**
     * One percent of maximum durability per pulse, rounded down but never below 1.
     */
    private static final float CONSUME_PERCENT = 0.01f;

    @Override
    public void modifierOnInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level,
                                        LivingEntity holder, int itemSlot, boolean isSelected,
                                        boolean isCorrectSlot, ItemStack itemStack) {
        if (level.m_5776_()) return;
        if (!isSelected) return;
        if (!(holder instanceof Player player)) return;
        if (tool.isBroken()) return;
        // Keyed on world game time, so every holder is drained on the same ticks.
        if (level.m_46467_() % 20 != 0) return;

        ItemStack offhand = holder.m_21206_();
        if (offhand.m_41619_()) return;
        if (KisakiLikesModifier.isKisakiMaterial(offhand)) return;
        if (offhand.m_41720_() instanceof ArmorItem) return;

        if (offhand.m_41720_() instanceof ModifiableItem) {
            IToolStackView offTool = ToolStack.from(offhand);
            if (offTool.isBroken()) return;
            // Example: 250 max durability costs 2 per pulse; 50 gives 0.5, which the max raises to
            // 1.
            int maxDurability = (int) (float) offTool.getStats().get(ToolStats.DURABILITY);
            int consume = Math.max(1, (int) (maxDurability * CONSUME_PERCENT));
            ToolDamageUtil.damage(offTool, consume, player, offhand);
        } else if (offhand.m_41763_()) {
            int consume = Math.max(1, (int) (offhand.m_41776_() * CONSUME_PERCENT));
            // Uses the stack's max damage; the break callback does nothing extra.
            offhand.m_41622_(consume, player, e -> {});
        }
    }
}
