/*
 * Lets a right-click summon a Relic Ward court puppet bound to the player. On the server, summon
 * first checks a player cooldown kept by RelicEquipment. recycle then removes the player's earlier
 * summoned puppets nearby. A tamed, persistent puppet with fixed health spawns two blocks ahead,
 * tagged so that recycle can find it next time. The cooldown is set only once the spawn succeeds.
 */
package com.renrorix.compat.relicward.modifiers;

import cn.suiyi.relicward.RelicWard;
import cn.suiyi.relicward.combat.CombatMath;
import cn.suiyi.relicward.entity.CourtPuppet;
import cn.suiyi.relicward.item.RelicEquipment;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class PuppetSummonModifier extends Modifier implements GeneralInteractionModifierHook {
    private static final int COOLDOWN = 3600;
    private static final double SPAWN_DISTANCE = 2.0;
    private static final float PUPPET_HEALTH = 32.0F;
    private static final double RECYCLE_RADIUS = 64.0;
    private static final String KEY_SUMMONED = "renrorix_relicward_puppet";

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
        // On the client no summon happens and SUCCESS is returned; on the server a failed summon
        // passes the click on.
        if (player.m_9236_() instanceof ServerLevel level && !summon(level, player)) {
            return InteractionResult.PASS;
        }
        return InteractionResult.SUCCESS;
    }

    private static boolean summon(ServerLevel level, Player player) {
        // Any remaining cooldown blocks the summon before anything is removed or spawned.
        if (RelicEquipment.cooldown(player, RelicWardHelper.PUPPET_COOLDOWN_KEY) > 0L) {
            return false;
        }
        recycle(level, player);

        CourtPuppet puppet = RelicWard.COURT_PUPPET.get().m_20615_(level);
        if (puppet == null) {
            return false;
        }
        // The spawn point is the player's position moved 2 blocks along the facing yaw, kept at
        // the player's foot height.
        Vec3 pos = player.m_20182_().m_82549_(CombatMath.forward(player.m_146908_()).m_82490_(SPAWN_DISTANCE));
        puppet.m_7678_(pos.f_82479_, player.m_20186_(), pos.f_82481_, player.m_146908_(), 0.0F);
        // The puppet is tamed to the player, kept from despawning, and starts with no target.
        puppet.m_21828_(player);
        puppet.m_21530_();
        puppet.m_6710_(null);
        // Max health is set before current health, so setting the health to 32 is not capped by
        // the old maximum.
        puppet.m_21051_(Attributes.f_22276_).m_22100_(PUPPET_HEALTH);
        puppet.m_21153_(PUPPET_HEALTH);
        // recycle matches this tag together with the owner UUID, so puppets from other sources are
        // left alone.
        puppet.getPersistentData().m_128379_(KEY_SUMMONED, true);
        // If the level rejects the entity, no cooldown is spent.
        if (!level.m_7967_(puppet)) {
            return false;
        }
        level.m_7605_(puppet, (byte) 7);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11700_,
                SoundSource.PLAYERS, 1.0F, 1.4F);
        player.m_5661_(Component.m_237115_("message.relicward.bound"), true);
        // The cooldown starts only after a puppet is actually in the world.
        RelicEquipment.setCooldown(player, RelicWardHelper.PUPPET_COOLDOWN_KEY, COOLDOWN);
        return true;
    }

    private static void recycle(ServerLevel level, Player player) {
        // Searches a box reaching 64 blocks each way from the player; the player's puppets outside
        // it are not removed.
        for (CourtPuppet old : level.m_45976_(CourtPuppet.class, player.m_20191_().m_82400_(RECYCLE_RADIUS))) {
            if (old.getPersistentData().m_128471_(KEY_SUMMONED) && player.m_20148_().equals(old.m_21805_())) {
                old.m_146870_();
            }
        }
    }
}
