/*
 * Turns a held right click on a tool into a beam attack. onToolUse starts the use and plays the
 * charge sound, the use lasts USE_DURATION ticks, and onUsingTick fires on the server every
 * DAMAGE_INTERVAL ticks. fire traces from the eyes toward a point AIM_DISTANCE ahead, lets the
 * other mod's laser helper extend it, clips at the first block and damages each living entity on
 * the line through BomdHelper.linkageHit. Drawing is left to the client renderer, which checks the
 * held tool for this same modifier.
 */
package com.renrorix.compat.bomd.modifiers;

import com.cerbon.bosses_of_mass_destruction.entity.custom.gauntlet.LaserAction;
import com.cerbon.bosses_of_mass_destruction.sound.BMDSounds;
import com.cerbon.bosses_of_mass_destruction.util.BMDUtils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 燃神之眼（blazing_eye）。
 *
 * <p>主手<b>右键长按</b> = 朝向激光：开始使用时播放 BOMD 的激光蓄力音效；使用期间每
 * {@value #DAMAGE_INTERVAL} tick 在服务端沿视线求出激光终点（遇方块截断），对线上存活的生物各结算一次
 * <b>联动伤害</b>（{@link BomdHelper#linkageHit}），伤害为玩家攻击力 × {@value #DAMAGE_SCALE}。
 *
 * <p>激光的渲染在客户端由 {@link com.renrorix.compat.bomd.client.BlazingEyeLaserRenderer} 负责。
 */
public class BlazingEyeModifier extends Modifier implements GeneralInteractionModifierHook {

    /** 长按时长（tick）。 */
    private static final int USE_DURATION = 40;
    /** 激光结算间隔（tick）。 */
    private static final int DAMAGE_INTERVAL = 2;
    /** 朝向激光的瞄准距离。 */
    private static final double AIM_DISTANCE = 30.0;
    /** 联动伤害 = 攻击力 × 该系数。 */
    private static final float DAMAGE_SCALE = 0.5f;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // General interaction is the only hook, so use duration, animation and using ticks below
        // all come through that hook's interface.
        hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT);
    }

    @Override
    public InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier, Player player,
                                       InteractionHand hand, InteractionSource source) {
        // 右键长按：开始激光蓄力
        if (source != InteractionSource.RIGHT_CLICK || tool.isBroken()) return InteractionResult.PASS;
        // Starting the use is what makes getUseDuration and onUsingTick apply; without it the
        // sound would play but no damage ticks would follow.
        GeneralInteractionModifierHook.startUsing(tool, modifier.getId(), player, hand);
        // No side check precedes this, so it runs on client and server alike.
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                BMDSounds.GAUNTLET_LASER_CHARGE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(IToolStackView tool, ModifierEntry modifier) {
        // timeLeft in onUsingTick counts down from this value, so with DAMAGE_INTERVAL 2 every
        // other using tick fires.
        return USE_DURATION;
    }

    @Override
    public UseAnim getUseAction(IToolStackView tool, ModifierEntry modifier) {
        return UseAnim.CUSTOM;
    }

    @Override
    public void onUsingTick(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
        // Non-player users and client ticks return early, so damage is decided only on the server.
        if (!(entity instanceof Player player) || !(player.m_9236_() instanceof ServerLevel level)) return;
        // Fires when the remaining time is a multiple of 2: timeLeft 40, 38 and 36 fire, while 39
        // and 37 do not.
        if (timeLeft % DAMAGE_INTERVAL != 0) return;
        // Attack is read at fire time, so a player with attack 8 deals 8 × 0.5 = 4 to each entity
        // on that beam.
        fire(level, player, (float) player.m_21133_(Attributes.f_22281_) * DAMAGE_SCALE);
    }

    /**
     * 从玩家眼睛沿视线射出激光，对线上存活的生物各造成一次联动伤害。
     */
    private static void fire(ServerLevel level, Player player, float damage) {
        Vec3 start = player.m_146892_();
        Vec3 aim = start.m_82549_(player.m_20154_().m_82490_(AIM_DISTANCE));
        // The other mod's helper may move the aim point; its result is the unclipped end used
        // below.
        Vec3 farEnd = LaserAction.extendLaser(player, aim);
        // 激光在视线上首个方块处截断
        BlockHitResult blockHit = level.m_45547_(new ClipContext(start, farEnd,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // On a miss the full extended end is kept; otherwise the beam stops at the block face hit.
        Vec3 beamEnd = blockHit.m_6662_() == HitResult.Type.MISS ? farEnd : blockHit.m_82450_();

        for (Entity candidate : BMDUtils.findEntitiesInLine(level, start, beamEnd, player)) {
            // Non-living or dead entities on the line are skipped; each remaining one is hit once
            // per firing.
            if (candidate instanceof LivingEntity living && living.m_6084_()) {
                BomdHelper.linkageHit(level, player, living, damage);
            }
        }
    }

}
