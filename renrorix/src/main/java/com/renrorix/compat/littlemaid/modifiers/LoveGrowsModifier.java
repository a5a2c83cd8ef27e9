/*
 * Keeps a tool's stats in step with the holder's maid favorability. When m_5776_ is false and
 * m_46467_ is a multiple of 20, the bonus from JiuHuHelper.affectionBonusFor is stored in the
 * tool's persistent data. The stats are then rebuilt so that modifierAddToolStats reads the new
 * value. The tooltip shows the same stored number times the modifier level.
 */
package com.renrorix.compat.littlemaid.modifiers;

import com.renrorix.Renrorix;
import com.renrorix.modifiers.BaseModifiers;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ModifierStatsBuilder;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

public class LoveGrowsModifier extends BaseModifiers {
    private static final ResourceLocation APPLIED_BONUS = Renrorix.loc("love_grows_bonus");

    @Override
    public void modifierAddToolStats(IToolContext context, ModifierEntry modifier, ModifierStatsBuilder builder) {
        // Reads the last stored per-level bonus instead of computing favorability, so building
        // stats needs no holder; a value of 0 or less adds nothing.
        int perLevel = context.getPersistentData().getInt(APPLIED_BONUS);
        if (perLevel <= 0) {
            return;
        }
        // Example: a stored 3 at modifier level 2 gives 6, added equally to durability, attack
        // damage and mining speed.
        int total = perLevel * modifier.getLevel();
        ToolStats.DURABILITY.add(builder, total);
        ToolStats.ATTACK_DAMAGE.add(builder, total);
        ToolStats.MINING_SPEED.add(builder, total);
    }

    @Override
    public void modifierOnInventoryTick(IToolStackView tool, ModifierEntry modifier,
            Level level, LivingEntity holder, int itemSlot, boolean isSelected, boolean isCorrectSlot,
            ItemStack itemStack) {
        if (level.m_5776_() || tool.isBroken() || level.m_46467_() % 20L != 0L) {
            return;
        }
        int bonus = JiuHuHelper.affectionBonusFor(holder);
        // Skipping unchanged values avoids a stat rebuild every second.
        if (bonus == tool.getPersistentData().getInt(APPLIED_BONUS)) {
            return;
        }
        // The value must be written before rebuildStats, since the rebuild reads it back through
        // modifierAddToolStats; only a ToolStack is rebuilt here.
        tool.getPersistentData().putInt(APPLIED_BONUS, bonus);
        if (tool instanceof ToolStack stack) {
            stack.rebuildStats();
        }
    }

    @Override
    public void addTooltip(IToolStackView tool, ModifierEntry modifier, @Nullable Player player,
            List<Component> tooltip, TooltipKey key, TooltipFlag flag) {
        int perLevel = tool.getPersistentData().getInt(APPLIED_BONUS);
        if (perLevel <= 0) {
            return;
        }
        // Shows the same total that the stats receive: perLevel times level.
        tooltip.add(Component.m_237110_("modifier.renrorix.love_grows.bonus", perLevel * modifier.getLevel())
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
    }
}
