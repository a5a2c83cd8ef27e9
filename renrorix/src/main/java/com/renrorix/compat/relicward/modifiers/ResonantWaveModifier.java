/*
 * Casts a Relic Ward resonant wave on right-click while the player stands on the ground. On the
 * server, cast checks the wave cooldown in RelicEquipment, then creates the wave and initializes
 * it from the player. Only after the level accepts the wave does it set both that cooldown and the
 * vanilla item cooldown on the held item, then play a sound.
 */
package com.renrorix.compat.relicward.modifiers;

import cn.suiyi.relicward.RelicWard;
import cn.suiyi.relicward.entity.ResonantWave;
import cn.suiyi.relicward.item.RelicEquipment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class ResonantWaveModifier extends Modifier implements GeneralInteractionModifierHook {
    /**
     * Used for both cooldowns; as a vanilla item cooldown it lasts 160 ticks, or 8 seconds.
     */
    private static final int COOLDOWN = 160;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT);
    }

    @Override
    public InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier,
                                       Player player, InteractionHand hand,
                                       InteractionSource source) {
        if (source != InteractionSource.RIGHT_CLICK || tool.isBroken()) {
            return InteractionResult.PASS;
        }
        // Players in the air cannot cast, and the click passes on.
        if (!player.m_20096_()) {
            return InteractionResult.PASS;
        }
        // On the client no wave is cast and SUCCESS is returned; on the server a failed cast
        // passes the click on.
        if (player.m_9236_() instanceof ServerLevel level && !cast(level, player, hand)) {
            return InteractionResult.PASS;
        }
        return InteractionResult.SUCCESS;
    }

    private static boolean cast(ServerLevel level, Player player, InteractionHand hand) {
        // This check and the later set use the same key from RelicWardHelper.
        if (RelicEquipment.cooldown(player, RelicWardHelper.WAVE_COOLDOWN_KEY) > 0L) {
            return false;
        }
        ResonantWave wave = RelicWard.RESONANT_WAVE.get().m_20615_(level);
        if (wave == null) {
            return false;
        }
        wave.initialize(player);
        // A wave that the level refuses costs no cooldown.
        if (!level.m_7967_(wave)) {
            return false;
        }
        RelicEquipment.setCooldown(player, RelicWardHelper.WAVE_COOLDOWN_KEY, COOLDOWN);
        // The vanilla cooldown is applied to the item in the hand that was used, so it covers
        // every stack of that item.
        Item used = player.m_21120_(hand).m_41720_();
        player.m_36335_().m_41524_(used, COOLDOWN);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11700_,
                SoundSource.PLAYERS, 1.2F, 0.8F);
        return true;
    }
}
