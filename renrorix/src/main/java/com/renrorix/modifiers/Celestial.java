/*
 * Grants and meters a timed ability for each player through the player's persistent NBT. While an
 * armor piece with this modifier ticks in its own slot on the server, modifierOnInventoryTick sets
 * KEY_GRANTED and f_35936_. While f_35935_ is also set, it counts one used tick per game tick, and
 * once the count reaches budgetTicks() it starts a cooldown stored in KEY_CD_UNTIL. revoke is the
 * path that clears both abilities, and onUnequip calls it when the last such armor piece leaves an
 * armor slot. addTooltip shows either the synced CelestialFlightClientState or the same NBT keys,
 * formatted by formatDuration.
 */
package com.renrorix.modifiers;

import com.renrorix.GaltcConfig;
import com.renrorix.Register.galtc2Modifier;
import com.renrorix.network.CelestialFlightClientState;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.EquipmentChangeContext;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public class Celestial extends BaseModifiers {
    /**
     * 20 * 60 * 10 = 12000 ticks, which is ten minutes at 20 ticks a second.
     */
    public static final int DEFAULT_FLIGHT_BUDGET_TICKS = 20 * 60 * 10;
    public static final int DEFAULT_FLIGHT_COOLDOWN_TICKS = 20 * 60 * 10;

    /**
     * These keys live in the player's persistent data, which the tick, unequip and tooltip paths
     * share. KEY_USED counts the ticks spent. KEY_CD_UNTIL is the game time when the cooldown
     * ends, with 0 meaning no cooldown. KEY_GRANTED records that this modifier turned the ability
     * on. KEY_LAST_ACCRUAL holds the last game time that was counted.
     */
    public static final String KEY_USED = "renrorix:aosora_flight_used";
    public static final String KEY_CD_UNTIL = "renrorix:aosora_flight_cd_until";
    public static final String KEY_GRANTED = "renrorix:aosora_flight_granted";
    public static final String KEY_LAST_ACCRUAL = "renrorix:aosora_flight_last_accrual";

    private static final String MSG_EXHAUSTED_PREFIX = "§b苍彼飞行已耗尽，冷却 ";
    private static final String MSG_RECOVERED = "§b苍彼飞行已恢复";
    private static final String MSG_GRANTED_PREFIX = "§b苍彼飞行已启用（上限 ";
    private static final String FALLBACK_RULE_PREFIX = "§b飞行上限 ";

    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    @Override
    public boolean isNoLevels() {
        return true;
    }

    @Override
    public void onUnequip(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context) {
        // Only changes to the four armor slots can remove the ability; hand and other slot changes
        // are ignored.
        if (!isArmorSlot(context.getChangedSlot())) {
            return;
        }

        if (!(context.getEntity() instanceof Player player)) {
            return;
        }

        // This is the same m_5776_ gate the tick uses, so the NBT and abilities are only changed
        // where the tick changes them.
        if (player.m_9236_().m_5776_()) {
            return;
        }

        // Players for whom m_7500_ or m_5833_ holds keep their abilities untouched on both the
        // unequip path and the tick path.
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }

        // The changed slot is skipped because its stack is the one leaving. If another worn piece
        // still carries the modifier, the grant stays.
        if (hasCelestialArmor(player, context.getChangedSlot())) {
            return;
        }

        revoke(player, player.getPersistentData());
    }

    @Override
    public void modifierOnInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level, LivingEntity holder,
            int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack itemStack) {
        if (level.m_5776_()) {
            return;
        }

        // Only pieces ticking in their correct slot count, so a piece sitting in the inventory
        // grants nothing.
        if (!isCorrectSlot) {
            return;
        }

        if (!(holder instanceof Player player)) {
            return;
        }

        if (player.m_7500_() || player.m_5833_()) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        long gameTime = level.m_46467_();

        // While the cooldown runs, revoke is called every tick, but after the first call it
        // returns at once because KEY_GRANTED is already false. Example: if the budget runs out at
        // tick 1000 with a 600-tick cooldown, cdUntil is 1600, ticks 1001–1599 revoke, and tick
        // 1600 recovers.
        long cdUntil = data.m_128454_(KEY_CD_UNTIL);
        if (cdUntil > gameTime) {
            revoke(player, data);
            return;
        }

        boolean justRecovered = false;
        // A nonzero cdUntil that is now reached means the cooldown just ended. Writing 0 back
        // makes the recovered message fire only once.
        if (cdUntil != 0L && cdUntil <= gameTime) {
            justRecovered = true;
            data.m_128356_(KEY_CD_UNTIL, 0L);
        }

        boolean granted = data.m_128471_(KEY_GRANTED);
        boolean newlyGranted = !granted;
        if (newlyGranted) {
            data.m_128379_(KEY_GRANTED, true);
        }

        // Writing the field and calling m_6885_ only when f_35936_ is false avoids repeating them
        // every tick.
        if (!player.m_150110_().f_35936_) {
            player.m_150110_().f_35936_ = true;
            player.m_6885_();
        }

        // After a cooldown, revoke has left KEY_GRANTED false, so newlyGranted is also true; the
        // else branch keeps only the recovered message from showing.
        if (justRecovered) {
            actionBar(player, MSG_RECOVERED);
        } else if (newlyGranted) {
            actionBar(player, MSG_GRANTED_PREFIX + formatDuration(budgetTicks()) + "）");
        }

        // Usage only accrues while f_35935_ is set; merely holding the grant costs nothing.
        if (!player.m_150110_().f_35935_) {
            return;
        }

        // count each game tick only once, even with several celestial pieces ticking
        if (data.m_128454_(KEY_LAST_ACCRUAL) == gameTime) {
            return;
        }
        data.m_128356_(KEY_LAST_ACCRUAL, gameTime);

        int used = data.m_128451_(KEY_USED) + 1;
        data.m_128405_(KEY_USED, used);

        // Example: a configured budget of 60 s gives 1200 ticks. On the 1200th counted tick, used
        // is reset to 0, the cooldown end is set to gameTime + cooldownTicks(), abilities are
        // revoked, and the exhausted message shows.
        if (used >= budgetTicks()) {
            data.m_128405_(KEY_USED, 0);
            data.m_128356_(KEY_CD_UNTIL, gameTime + cooldownTicks());
            revoke(player, data);
            actionBar(player, MSG_EXHAUSTED_PREFIX + formatDuration(cooldownTicks()));
        }
    }

    /**
     * The configured seconds are clamped to at least 1 and then converted to ticks, so a setting
     * of 0 or less gives 20 ticks. cooldownTicks below works the same way.
     */
    public static int budgetTicks() {
        int seconds = Math.max(1, GaltcConfig.COMMON.AOSORA_FLIGHT_BUDGET_SECONDS.get());
        return seconds * 20;
    }

    public static int cooldownTicks() {
        int seconds = Math.max(1, GaltcConfig.COMMON.AOSORA_FLIGHT_COOLDOWN_SECONDS.get());
        return seconds * 20;
    }

    private static void actionBar(Player player, String message) {
        // Only a ServerPlayer can receive the action-bar text; for any other Player the call does
        // nothing.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        if (serverPlayer.m_9236_().m_5776_()) {
            return;
        }
        serverPlayer.m_5661_(Component.m_237113_(message), true);
    }

    /**
     * The KEY_GRANTED guard means revoke only clears abilities this modifier granted, and repeated
     * calls during a cooldown do nothing. Both ability fields are cleared before m_6885_ is
     * called.
     */
    private static void revoke(Player player, CompoundTag data) {
        if (!data.m_128471_(KEY_GRANTED)) {
            return;
        }
        data.m_128379_(KEY_GRANTED, false);
        player.m_150110_().f_35936_ = false;
        player.m_150110_().f_35935_ = false;
        player.m_6885_();
    }

    private boolean isArmorSlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.HEAD
                || slot == EquipmentSlot.CHEST
                || slot == EquipmentSlot.LEGS
                || slot == EquipmentSlot.FEET;
    }

    /**
     * Passing null skips no slot, because no slot in ARMOR_SLOTS equals null.
     */
    public static boolean hasAnyCelestialArmor(Player player) {
        return hasCelestialArmor(player, null);
    }

    /**
     * A piece counts only if it is non-empty, IModifiable, not broken and carries the celestial
     * modifier at a level above 0, so a broken piece does not keep the grant.
     */
    private static boolean hasCelestialArmor(Player player, @Nullable EquipmentSlot skipSlot) {
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            if (slot == skipSlot) {
                continue;
            }
            ItemStack stack = player.m_6844_(slot);
            if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable)) {
                continue;
            }
            ToolStack tool = ToolStack.from(stack);
            if (tool.isBroken()) {
                continue;
            }
            if (tool.getModifiers().getLevel(galtc2Modifier.celestial.getId()) > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addTooltip(IToolStackView tool, ModifierEntry modifier, @Nullable Player player,
            List<Component> tooltip, TooltipKey tooltipKey, TooltipFlag tooltipFlag) {
        // With no player there is no state to read, so only the configured rule is shown.
        if (player == null) {
            tooltip.add(Component.m_237113_(fallbackRule()));
            return;
        }

        // This branch runs when m_5776_ and m_7578_ hold and CelestialFlightClientState has data,
        // and it reads that synced state instead of the NBT.
        if (player.m_9236_().m_5776_() && player.m_7578_()
                && CelestialFlightClientState.hasData()) {
            if (CelestialFlightClientState.isCoolingDown()) {
                tooltip.add(Component.m_237113_("§c飞行冷却 "
                        + formatDuration(CelestialFlightClientState.getCooldownRemainingTicks())
                        + " / " + formatDuration(CelestialFlightClientState.getCooldownTotalTicks())));
            } else if (!CelestialFlightClientState.isWearingArmor()
                    && CelestialFlightClientState.getUsedTicks() <= 0) {
                tooltip.add(Component.m_237113_(fallbackRule()));
            } else {
                String suffix = CelestialFlightClientState.isFlying() ? "（飞行中）" : "";
                tooltip.add(Component.m_237113_("§b飞行剩余 "
                        + formatDuration(CelestialFlightClientState.getRemainingFlightTicks())
                        + " / " + formatDuration(CelestialFlightClientState.getBudgetTicks())
                        + suffix));
            }
            return;
        }

        // Otherwise the tooltip reads the same NBT keys the tick writes, measuring the cooldown
        // against the level's current game time.
        CompoundTag data = player.getPersistentData();
        long cdUntil = data.m_128454_(KEY_CD_UNTIL);
        long now = player.m_9236_().m_46467_();
        if (cdUntil > now) {
            tooltip.add(Component.m_237113_("§b飞行冷却 " + formatDuration(cdUntil - now)));
            return;
        }

        int used = Math.max(0, data.m_128451_(KEY_USED));
        if (used > 0) {
            // Example: with a budget of 1200 and 300 used, 900 ticks remain, which shows as
            // "0:45".
            tooltip.add(Component.m_237113_("§b飞行剩余 " + formatDuration(budgetTicks() - used)));
        } else {
            tooltip.add(Component.m_237113_(fallbackRule()));
        }
    }

    private static String fallbackRule() {
        return FALLBACK_RULE_PREFIX + formatDuration(budgetTicks())
                + "，冷却 " + formatDuration(cooldownTicks()) + "（穿甲后生效）";
    }

    public static String formatDuration(long ticks) {
        // Ticks are rounded up to whole seconds: 19 ticks gives 1 s ("0:01"), 1201 ticks gives 61
        // s ("1:01"), and 0 or negative gives "0:00".
        long totalSeconds = ticks <= 0 ? 0 : (ticks + 19L) / 20L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        return String.format("%d:%02d", minutes, seconds);
    }

}
