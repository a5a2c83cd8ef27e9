/*
 * Counts a tool's damage events in its persistent data and turns every 100 of them into a
 * percentage boost for numeric stats. onDamageTool increments the counter, and addToolStats
 * converts it into steps whenever stats are built. onInventoryTick triggers a rebuild when the
 * earned steps differ from APPLIED, the step count at the last rebuild, or when a lower-priority
 * modifier is listed ahead of this one. The tooltip reports the same percentage, and onRemoved
 * deletes both counters.
 */
package com.renrorix.modifiers;

import com.renrorix.Renrorix;

import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.behavior.ToolDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.build.ModifierRemovalHook;
import slimeknights.tconstruct.library.modifiers.hook.build.ToolStatsModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.display.TooltipModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.INumericToolStat;
import slimeknights.tconstruct.library.tools.stat.IToolStat;
import slimeknights.tconstruct.library.tools.stat.ModifierStatsBuilder;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

/**
 * Skilled — +1% per modifier level to numeric tool stats per 100 uses.
 */
public class SkilledModifier extends Modifier
        implements ToolDamageModifierHook, ToolStatsModifierHook,
                   TooltipModifierHook, ModifierRemovalHook,
                   InventoryTickModifierHook {

    /**
     * Counts damage events, not durability points; see onDamageTool.
     */
    private static final ResourceLocation USES = Renrorix.loc("skilled_uses");
    /**
     * Holds the step count recorded after the last rebuild triggered by onInventoryTick. Only that
     * method compares against it.
     */
    private static final ResourceLocation APPLIED = Renrorix.loc("skilled_applied");
    public static final int USES_PER_PERCENT = 100;
    public static final float PERCENT_PER_STEP = 0.01f;

    /**
     * Stats excluded from the bonus. Everything else that's numeric gets the bonus.
     */
    private static final Set<IToolStat<?>> EXCLUDED_STATS = Set.of(
            ToolStats.BLOCK_ANGLE);

    // highest possible priority.
    @Override
    public int getPriority() {
        // Because of this value, needsPriorityResort treats any modifier with a lower priority as
        // out of order when it is listed ahead of this one.
        return Integer.MAX_VALUE;
    }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this,
                ModifierHooks.TOOL_DAMAGE,
                ModifierHooks.TOOL_STATS,
                ModifierHooks.TOOLTIP,
                ModifierHooks.REMOVE,
                ModifierHooks.INVENTORY_TICK);
    }

    @Override
    public int onDamageTool(IToolStackView tool, ModifierEntry modifier,
                            int amount, @Nullable LivingEntity holder) {
        // Zero or negative amounts are passed through without being counted.
        if (amount <= 0) {
            return amount;
        }
        // only count uses on the server
        if (holder != null && holder.m_9236_().m_5776_()) {
            return amount;
        }
        ModDataNBT data = tool.getPersistentData();
        // Adds one per call, whatever the amount, so a call with amount 5 counts as a single use.
        // A null holder is still counted. The amount is returned unchanged, so durability loss is
        // not affected.
        data.putInt(USES, data.getInt(USES) + 1);
        return amount;
    }

    /**
     * Applies the accrued bonus to every numeric stat except {@link #EXCLUDED_STATS}.
     */
    @Override
    public void addToolStats(IToolContext context, ModifierEntry modifier,
                             ModifierStatsBuilder builder) {
        // Integer division: 250 uses give 2 steps, while 99 give 0 and add nothing.
        int steps = context.getPersistentData().getInt(USES) / USES_PER_PERCENT;
        if (steps <= 0) {
            return;
        }
        // For example, 2 steps at level 3 give 2 × 0.01 × 3 = 0.06.
        float percent = steps * PERCENT_PER_STEP * modifier.getLevel();
        for (IToolStat<?> stat : ToolStats.getAllStats()) {
            // Every numeric stat from ToolStats.getAllStats that is not in EXCLUDED_STATS receives
            // the same percent.
            if (stat instanceof INumericToolStat<?> numeric && !EXCLUDED_STATS.contains(stat)) {
                numeric.percent(builder, percent);
            }
        }
    }

    /**
     * Rebuilds the stats whenever the earned steps differ from the steps last
     * applied, or when the modifier order needs a resort.
     */
    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier,
                                 Level level, LivingEntity holder,
                                 int itemSlot, boolean isSelected,
                                 boolean isCorrectSlot, ItemStack itemStack) {
        if (level.m_5776_()) {
            return;
        }
        // Uses the same division as addToolStats, so this comparison and the stat build agree on
        // the step count.
        int targetSteps = tool.getPersistentData().getInt(USES) / USES_PER_PERCENT;
        // If the applied steps already match, rebuild only when a modifier of
        // lower priority is listed ahead of this one.
        boolean needsResort = needsPriorityResort(tool);
        if (targetSteps == tool.getPersistentData().getInt(APPLIED) && !needsResort) {
            return;
        }
        // Only a ToolStack is rebuilt. For any other IToolStackView, APPLIED is not written, so
        // the same check runs again on the next tick.
        if (tool instanceof ToolStack stack) {
            stack.rebuildStats();
            // Written after the rebuild. Crossing from 199 to 200 uses triggers one rebuild, and
            // the next tick then sees 2 == 2 and returns, unless a resort is still needed.
            tool.getPersistentData().putInt(APPLIED, targetSteps);
        }
    }

    private boolean needsPriorityResort(IToolStackView tool) {
        int myPriority = this.getPriority();
        // Walks the list in order and returns true as soon as a lower-priority modifier appears
        // before this one. [other at priority 100, Skilled] gives true, while [Skilled, other]
        // gives false when this entry is reached.
        for (ModifierEntry entry : tool.getModifierList()) {
            if (entry.getModifier() == this) {
                return false; // hit self before finding lower-priority -> nothing above us
            }
            if (entry.getModifier().getPriority() < myPriority) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addTooltip(IToolStackView tool, ModifierEntry modifier,
                           @Nullable Player player, List<Component> tooltip,
                           TooltipKey key, TooltipFlag flag) {
        int uses = tool.getPersistentData().getInt(USES);
        int steps = uses / USES_PER_PERCENT;
        // 2 steps at level 3 give 2 × 0.01 × 3 × 100 = 6, which %.0f shows as "6" next to the raw
        // use count.
        float currentPercent = steps * PERCENT_PER_STEP * modifier.getLevel() * 100f;
        tooltip.add(Component.m_237110_("modifier.renrorix.skilled.current",
                        String.format("%.0f", currentPercent), uses)
                .m_130940_(ChatFormatting.GOLD));
    }

    /** Clear NBT when modifier is removed. */
    @Nullable
    @Override
    public Component onRemoved(IToolStackView tool, Modifier modifier) {
        // Both keys are cleared, so adding the modifier again does not inherit the old count or
        // the old applied step value.
        tool.getPersistentData().remove(USES);
        tool.getPersistentData().remove(APPLIED);
        return null;
    }
}
