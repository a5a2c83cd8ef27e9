/*
 * Gives a Tinkers' tool a charged right-click ground slam. onToolUse starts a bow-style use unless
 * the tool is on cooldown. While the use is held, onUsingTick shows a charge readout every few
 * ticks. Releasing or finishing the use calls slam with the ticks charged. slam damages and
 * fractures living targets in a frontal cone, spawns a Relic Ward pulse at the ground point, and
 * writes a per-tool cooldown that onInventoryTick counts down on the server.
 */
package com.renrorix.compat.relicward.modifiers;

import cn.suiyi.relicward.RelicWard;
import cn.suiyi.relicward.combat.ArmorFracture;
import cn.suiyi.relicward.combat.CombatMath;
import cn.suiyi.relicward.combat.PlayerCombat;
import cn.suiyi.relicward.entity.MaulPulse;

import com.renrorix.Renrorix;
import com.renrorix.modifiers.TraitLevels;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.display.TooltipModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class EchoSlamModifier extends Modifier
        implements GeneralInteractionModifierHook, TooltipModifierHook, InventoryTickModifierHook {
    /**
     * Use length in ticks; finishing the full use counts as 180 ticks, which is 9 seconds of
     * charge.
     */
    private static final int MAX_CHARGE = 180;
    /**
     * Releases before 10 ticks of charge do nothing and start no cooldown.
     */
    private static final int MIN_CHARGE = 10;
    /**
     * Cooldown in ticks, stored in the tool's persistent data and reduced by one on each server
     * inventory tick of the tool.
     */
    private static final int COOLDOWN = 100;
    private static final int CHARGE_HINT_INTERVAL = 4;
    /**
     * Targets must lie in a 120-degree cone reaching 5 blocks ahead of the player and within 2.5
     * blocks of the player's height.
     */
    private static final double REACH = 5.0;
    private static final double CONE_ANGLE = 120.0;
    private static final double Y_TOLERANCE = 2.5;
    private static final int FRACTURE_TICKS = 100;
    private static final double KNOCKBACK = 0.7;
    private static final ResourceLocation KEY_COOLDOWN = Renrorix.loc("echo_slam_cooldown");

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT, ModifierHooks.TOOLTIP,
                ModifierHooks.INVENTORY_TICK);
    }

    @Override
    public void addTooltip(IToolStackView tool, ModifierEntry modifier,
                           @Nullable Player player, List<Component> tooltip,
                           TooltipKey tooltipKey, TooltipFlag tooltipFlag) {
        tooltip.add(Component.m_237110_("modifier.renrorix.echo_slam.cap", 9).m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level,
                                LivingEntity holder, int itemSlot, boolean isSelected,
                                boolean isCorrectSlot, ItemStack stack) {
        // Only the server decrements the stored cooldown.
        if (level.m_5776_()) {
            return;
        }
        int cooldown = tool.getPersistentData().getInt(KEY_COOLDOWN);
        if (cooldown > 0) {
            tool.getPersistentData().putInt(KEY_COOLDOWN, cooldown - 1);
        }
    }

    @Override
    public InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier,
                                       Player player, InteractionHand hand,
                                       InteractionSource source) {
        if (source != InteractionSource.RIGHT_CLICK || tool.isBroken()) {
            return InteractionResult.PASS;
        }
        // A tool still on cooldown does not start charging, so the click passes to other handlers.
        if (isOnCooldown(tool)) {
            return InteractionResult.PASS;
        }
        // Starting the use hands control to the use hooks below; CONSUME marks the click as
        // handled.
        GeneralInteractionModifierHook.startUsing(tool, modifier.getId(), player, hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(IToolStackView tool, ModifierEntry modifier) {
        return MAX_CHARGE;
    }

    @Override
    public UseAnim getUseAction(IToolStackView tool, ModifierEntry modifier) {
        return UseAnim.BOW;
    }

    @Override
    public void onUsingTick(IToolStackView tool, ModifierEntry modifier, LivingEntity user, int timeLeft) {
        if (!(user instanceof Player player) || user.m_9236_().m_5776_()) {
            return;
        }
        // timeLeft counts down from MAX_CHARGE, so the charge held is the difference; for example,
        // timeLeft 140 means 40 ticks.
        int usedTicks = MAX_CHARGE - timeLeft;
        // The readout is refreshed only on every fourth tick, and tick 0 is skipped.
        if (usedTicks <= 0 || usedTicks % CHARGE_HINT_INTERVAL != 0) {
            return;
        }
        // The readout clamps the level to at least 1, while slam itself does nothing at level 0.
        int traitLevel = Math.max(1, TraitLevels.weaponLevel(player, modifier.getId()));
        float chargeSeconds = usedTicks / 20.0F;
        // Shows on the action bar the seconds charged, the 9-second cap, and seconds times level,
        // which is the multiplier slam applies to attack damage.
        player.m_5661_(Component.m_237110_("modifier.renrorix.echo_slam.charge",
                format(chargeSeconds), format(9.0F), format(chargeSeconds * traitLevel), traitLevel), true);
    }

    @Override
    public void onFinishUsing(IToolStackView tool, ModifierEntry modifier, LivingEntity entity) {
        // A full-length use slams with the maximum 180 ticks of charge.
        slam(tool, modifier, entity, MAX_CHARGE);
    }

    @Override
    public void onStoppedUsing(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
        // An early release passes the number of ticks actually held.
        slam(tool, modifier, entity, MAX_CHARGE - timeLeft);
    }

    private static void slam(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int chargeTicks) {
        // Short taps and non-player users end here with no effect.
        if (chargeTicks < MIN_CHARGE || !(entity instanceof Player player)) {
            return;
        }
        // The slam runs only on the server and checks the cooldown again at release time.
        if (!(player.m_9236_() instanceof ServerLevel level) || isOnCooldown(tool)) {
            return;
        }

        int traitLevel = TraitLevels.weaponLevel(player, modifier.getId());
        if (traitLevel <= 0) {
            return;
        }

        // Without solid ground ahead, the slam is cancelled with a message and no cooldown is set.
        Vec3 ground = RelicWardHelper.maulGroundPoint(level, player);
        if (ground == null) {
            player.m_5661_(Component.m_237115_("message.relicward.maul_ground"), true);
            return;
        }

        // Damage is attack damage times seconds charged times trait level: attack 7, 60 ticks (3
        // s) and level 2 give 7 * 3 * 2 = 42.
        float damage = (float) player.m_21133_(Attributes.f_22281_)
                * (chargeTicks / 20.0F) * traitLevel;
        // The cooldown is set before targets are gathered, so it applies even when nothing is hit.
        tool.getPersistentData().putInt(KEY_COOLDOWN, COOLDOWN);
        // The box extends 5 blocks sideways and 2 vertically around the player; the tests below
        // narrow it to hittable targets within the height tolerance and the cone.
        for (LivingEntity target : level.m_45976_(LivingEntity.class,
                player.m_20191_().m_82377_(REACH, 2.0, REACH))) {
            if (!PlayerCombat.canHit(player, target)
                    || Math.abs(target.m_20186_() - player.m_20186_()) > Y_TOLERANCE
                    || !CombatMath.cone(player.m_20182_(), player.m_146908_(),
                    target.m_20182_(), REACH, CONE_ANGLE)) {
                continue;
            }
            // Fracture and knockback follow only when the hurt call reports that damage landed.
            if (target.m_6469_(level.m_269111_().m_269075_(player), damage)) {
                ArmorFracture.apply(target, FRACTURE_TICKS);
                // Passing the player's position minus the target's pushes the target away from the
                // player, because vanilla knockback moves against the given direction.
                target.m_147240_(KNOCKBACK, player.m_20185_() - target.m_20185_(),
                        player.m_20189_() - target.m_20189_());
            }
        }

        // The pulse is placed just above the ground point, faces the player's yaw, and is skipped
        // if the entity type creates nothing.
        MaulPulse pulse = RelicWard.MAUL_PULSE.get().m_20615_(level);
        if (pulse != null) {
            pulse.m_7678_(ground.f_82479_, ground.f_82480_ + 0.01, ground.f_82481_,
                    player.m_146908_(), 0.0F);
            level.m_7967_(pulse);
        }
        // Particles and sound are centred on the ground point rather than on the player.
        level.m_8767_(ParticleTypes.f_123797_, ground.f_82479_, ground.f_82480_ + 0.15,
                ground.f_82481_, 22, 1.0, 0.1, 1.0, 0.15);
        level.m_5594_(null, BlockPos.m_274446_(ground), SoundEvents.f_11668_,
                SoundSource.PLAYERS, 0.7F, 0.65F);
        player.m_5661_(Component.m_237115_("message.relicward.maul_slam"), true);
    }

    /**
     * Any positive remaining count means the tool is on cooldown; the tick hook brings it down to
     * 0.
     */
    private static boolean isOnCooldown(IToolStackView tool) {
        return tool.getPersistentData().getInt(KEY_COOLDOWN) > 0;
    }

    /**
     * Uses the root locale so the decimal separator stays a dot whatever the JVM's default locale
     * is.
     */
    private static String format(float value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
