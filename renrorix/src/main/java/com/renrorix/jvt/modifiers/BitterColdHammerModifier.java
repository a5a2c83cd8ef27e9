/*
 * Gives a weapon a falling-attack effect through three hooks. getMeleeDamage adds a bonus that
 * grows with the attacker's f_19789_ value. afterMeleeHit raises the target's frozen ticks and
 * calls m_36384_ or m_5810_ on it, and after a long enough fall also plays a sound, spawns
 * particles, pushes nearby entities and lifts the attacker. validate defers to
 * WeaponEnhancements.validateExclusive. Both combat hooks share the same FALL_THRESHOLD and
 * m_21255_ gate.
 */
package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.util.AttackFind;
import com.jerotes.jerotes.util.Main;
import com.jerotes.jerotesvillage.init.JerotesVillageSoundEvents;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 寒冽重锤 —— 地心引力降临
 *
 * 下落攻击时按下落距离追加伤害；命中后冰冻目标，
 * 下落距离足够时再击退附近目标并让使用者弹起。
 */
public class BitterColdHammerModifier extends Modifier
        implements MeleeDamageModifierHook, MeleeHitModifierHook, ValidateModifierHook {

    /** 触发下落加成的最小 fallDistance */
    private static final float FALL_THRESHOLD = 1.5F;
    /** 冰冻 280 tick = 14 秒 */
    private static final int FREEZE_TICKS = 280;
    /** 落地击退范围（格） */
    private static final double KNOCKBACK_RADIUS = 2.5;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_DAMAGE, ModifierHooks.MELEE_HIT, ModifierHooks.VALIDATE);
    }

    /** 走 WeaponEnhancements.validateExclusive 的互斥校验 */
    @Override
    public Component validate(IToolStackView tool, ModifierEntry modifier) {
        return WeaponEnhancements.validateExclusive(tool, modifier);
    }

    /**
     * 地心引力伤害：按下落距离追加伤害，满足暴击条件时追加部分 ×1.5
     */
    @Override
    public float getMeleeDamage(IToolStackView tool, ModifierEntry modifier,
                                ToolAttackContext context, float baseDamage, float damage) {
        LivingEntity entity = context.getAttacker();
        float fallDistance = entity.f_19789_;
        // 下落不足或滑翔中不加成
        if (fallDistance <= FALL_THRESHOLD || entity.m_21255_()) return damage;

        // The first two terms cap at 6 and 8, so past fallDistance 8 the bonus grows by 3.5 per
        // unit. For example, fallDistance 4 gives tieredBonus = 6 + 4 + 4 = 14 and linearBonus = 10,
        // so the bonus is 24.
        double tieredBonus = Math.min(6.0, 2.0 * fallDistance) + Math.min(8.0, fallDistance) + fallDistance;
        double linearBonus = 2.5 * fallDistance;
        float bonus = (float) (tieredBonus + linearBonus);

        // With a crit, the example's bonus of 24 becomes 36; the 1.5 factor scales only the added
        // bonus, never the incoming damage.
        boolean fullCritical = isFallCrit(entity, context);
        if (fullCritical) {
            bonus *= 1.5f;
        }

        return damage + bonus;
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier,
                              ToolAttackContext context, float damageDealt) {
        LivingEntity target = context.getLivingTarget();
        LivingEntity entity = context.getAttacker();
        // A missing target, or one failing m_6084_, ends the hook before any effect, including the
        // landing effects after a long fall.
        if (target == null || !target.m_6084_()) return;

        Level world = context.getLevel();
        // Everything below runs only on a ServerLevel; on a client level the hook does nothing.
        if (!(world instanceof ServerLevel serverWorld)) return;

        // 施加完整寒冻效果（280 tick）
        if (target.m_146888_() < FREEZE_TICKS) {
            // The value is only raised to FREEZE_TICKS when below it, so a higher existing value
            // is kept.
            target.m_146917_(FREEZE_TICKS);
        }

        if (target instanceof Player p) {
            p.m_36384_(true);
        } else {
            target.m_5810_();
        }

        // 下落不足或滑翔中不触发落地效果
        if (entity.f_19789_ <= FALL_THRESHOLD || entity.m_21255_()) {
            return;
        }

        // 落地粒子 + 音效
        SoundEvent hitSound = entity.f_19789_ > 5.0f
                ? JerotesVillageSoundEvents.MACE_SMASH_GROUND_HEAVY
                : JerotesVillageSoundEvents.MACE_SMASH_GROUND;
        // A fall distance above 5 picks the heavy smash sound; between the 1.5 threshold and 5,
        // the normal one.
        serverWorld.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                hitSound,
                SoundSource.NEUTRAL, 1.0f, 1.0f);
        serverWorld.m_8767_(ParticleTypes.f_175821_,
                target.m_20185_(), target.m_20227_(0.5), target.m_20189_(),
                32, 0.3, 0.3, 0.3, 0.15);

        // 击退目标附近的实体
        List<LivingEntity> nearby = serverWorld.m_45976_(LivingEntity.class,
                target.m_20191_().m_82400_(KNOCKBACK_RADIUS));
        // The search box is centred on the target, so the target itself is in the list but is
        // always skipped by the 0.01 distance check, since its offset from its own position is
        // zero.
        for (LivingEntity nearbyEntity : nearby) {
            if (nearbyEntity == entity) continue;
            if (!nearbyEntity.m_6084_()) continue;
            if (AttackFind.FindCanNotAttack(entity, nearbyEntity)) continue;
            Vec3 diff = nearbyEntity.m_20182_().m_82546_(target.m_20182_());
            double dist = diff.m_82553_();
            if (dist < 0.01) continue;
            // The base falls linearly from 1.5 at the target to 0 at KNOCKBACK_RADIUS, and min
            // clamps the box corners beyond it to 0. Example: dist 1 gives (2.5 - 1) * 0.6 = 0.9;
            // with f_22278_ at 0.25 that is 0.675, plus 0.5 for a non-giant mob, so 1.175.
            double baseStrength = (KNOCKBACK_RADIUS - Math.min(dist, KNOCKBACK_RADIUS)) * 0.6;
            double knockbackStrength = baseStrength * (1.0 - nearbyEntity.m_21133_(Attributes.f_22278_));
            if (!Main.mobSizeGiant(nearbyEntity)) {
                knockbackStrength += 0.5;
            }
            // The negated test also skips NaN. Giant mobs get no +0.5, so at or past the radius,
            // or with f_22278_ at 1 or more, they land at zero or below and are skipped.
            if (!(knockbackStrength > 0)) continue;
            Vec3 dir = diff.m_82541_().m_82490_(knockbackStrength);
            // Strength scales only the horizontal direction; the vertical part is a fixed 0.6.
            nearbyEntity.m_5997_(dir.f_82479_, 0.6, dir.f_82481_);
        }
        // 使用者向上弹起并重置下落距离
        entity.m_20256_(entity.m_20184_().m_82520_(0, 1.0, 0));
        entity.m_183634_();
        entity.m_6853_(false);
    }

    /** 下落暴击条件 */
    private static boolean isFallCrit(LivingEntity entity, ToolAttackContext context) {
        // Only players can crit here; any other attacker returns false and gets the unscaled
        // bonus.
        if (entity instanceof Player player) {
            return context.getLivingTarget() != null
                    && player.f_19789_ > 0.0F
                    && !player.m_20096_()
                    && !player.m_6147_()
                    && !player.m_20069_()
                    && !player.m_21023_(MobEffects.f_19610_)
                    && !player.m_20159_()
                    && !player.m_20142_();
        }
        return false;
    }
}
