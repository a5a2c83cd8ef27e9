/*
 * Deals extra damage scaled by the target's m_21233_ on melee and projectile hits. beforeMeleeHit
 * pushes a PendingHit for the target onto a per-thread deque, and afterMeleeHit or failedMeleeHit
 * pops it. A landed hit always adds the extra damage; a failed one does so only when the target
 * was not flagged at push time and the break option is on. Extra damage goes through
 * TrueDamageHelper or a plain damage call, with a DamageBreaker expect/discard pair chosen by
 * GaltcConfig. Projectile hits take an extra cap from the arrow and make up any shortfall with
 * remaining true damage.
 */
package com.renrorix.modifiers;

import com.renrorix.GaltcConfig;
import com.renrorix.combat.DamageBreaker;
import com.renrorix.combat.TrueDamageHelper;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.helper.ToolAttackUtil;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public class narcissus extends BaseModifiers {

    private static final float EXTRA_DAMAGE_PER_LEVEL = 0.15F;
    private static final float RANGED_CAP_MULTIPLE = 3.0F;

    /**
     * Recorded before a melee swing so the after or failed hook can tell whether f_19802_ was
     * above 10 at that moment.
     */
    private record PendingHit(UUID targetId, boolean wasInvulnerable) {}

    /**
     * The deque is per thread, so hits on different threads never see each other's entries, and
     * last-in-first-out, so nested swings match their innermost entry first.
     */
    private static final ThreadLocal<Deque<PendingHit>> PENDING_HITS =
            ThreadLocal.withInitial(ArrayDeque::new);

    @Override
    public boolean isNoLevels() {
        return false;
    }

    // Pops the pending hit recorded for this target; stale entries are dropped once the deque grows too large
    private static PendingHit popMatching(UUID targetId) {
        Deque<PendingHit> deque = PENDING_HITS.get();
        PendingHit top = deque.peek();
        if (top != null && targetId.equals(top.targetId())) {
            deque.pop();
            return top;
        }
        // A mismatched top is left in place; only once 9 or more entries have built up is
        // everything discarded.
        if (deque.size() > 8) {
            deque.clear();
        }
        return null;
    }

    @Override
    public float beforeMeleeHit(IToolStackView tool, ModifierEntry modifier,
                                ToolAttackContext context, float damage,
                                float baseKnockback, float knockback) {
        LivingEntity target = context.getLivingTarget();
        // It pushes only when m_5776_ is false, the target is present and m_6084_, and the
        // effective level is above 0. The knockback is returned untouched.
        if (!context.getAttacker().m_9236_().m_5776_() && target != null && target.m_6084_()
                && modifier.getEffectiveLevel() > 0) {
            PENDING_HITS.get().push(
                    new PendingHit(target.m_20148_(), target.f_19802_ > 10));
        }
        return knockback;
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier,
                              ToolAttackContext context, float damageDealt) {
        LivingEntity target = context.getLivingTarget();
        if (target == null || target.m_9236_().m_5776_()) return;
        // The entry is popped only to keep the deque balanced; a landed hit applies the extra
        // damage whatever was recorded.
        popMatching(target.m_20148_());
        applyMeleeExtraDamage(context.getAttacker(), target, modifier.getEffectiveLevel());
    }

    @Override
    public void failedMeleeHit(IToolStackView tool, ModifierEntry modifier,
                               ToolAttackContext context, float damageAttempted) {
        LivingEntity target = context.getLivingTarget();
        if (target == null || target.m_9236_().m_5776_()) return;
        PendingHit pending = popMatching(target.m_20148_());
        // No matching entry means beforeMeleeHit did not push for this target, so nothing is
        // applied.
        if (pending == null || pending.wasInvulnerable()) return;
        if (!GaltcConfig.COMMON.NARCISSUS_BREAK_ENABLED.get()) return;
        applyMeleeExtraDamage(context.getAttacker(), target, modifier.getEffectiveLevel());
    }

    private static void applyMeleeExtraDamage(LivingEntity attacker, LivingEntity target, float level) {
        if (target == null || target.m_9236_().m_5776_() || !target.m_6084_() || target.m_21224_()) return;
        if (level <= 0F) return;

        // Example: m_21233_ 100 at level 2 gives 100 × 0.15 × 2 = 30. A configured cap of 20
        // lowers it to 20, and a cap of 0 or less disables capping. A result below 1, such as 0.6,
        // is raised to 1.
        float extraDamage = target.m_21233_() * EXTRA_DAMAGE_PER_LEVEL * level;
        double cap = GaltcConfig.COMMON.NARCISSUS_MAX_EXTRA_DAMAGE.get();
        if (cap > 0) extraDamage = (float) Math.min(extraDamage, cap);
        extraDamage = Math.max(1.0F, extraDamage);

        // With no attacker, the source is built from the target's own m_269291_ instead.
        DamageSource source = attacker != null
                ? attacker.m_269291_().m_269104_(attacker, attacker)
                : target.m_269291_().m_269425_();

        if (GaltcConfig.COMMON.NARCISSUS_BREAK_RESET_COOLDOWN.get()) {
            TrueDamageHelper.clearInvulnerableState(target);
        }

        if (GaltcConfig.COMMON.NARCISSUS_BREAK_ENABLED.get()) {
            // The expected amount is handed to DamageBreaker first, and the finally block runs
            // discard even if applying the damage throws.
            DamageBreaker.expect(target, extraDamage);
            try {
                TrueDamageHelper.applyTrueDamage(target, extraDamage, source, true);
            } finally {
                DamageBreaker.discard(target);
            }
        } else {
            // With breaking off, discard is still called for the target before the plain m_6469_
            // damage call.
            DamageBreaker.discard(target);
            target.m_6469_(source, extraDamage);
        }
        target.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_12273_, SoundSource.PLAYERS, 1.0F, 1.5F);
    }

    @Override
    public void onProjectileHitTarget(ModifierNBT modifiers, ModDataNBT persistentData, int level,
                                      Projectile projectile, AbstractArrow arrow, EntityHitResult hit,
                                      LivingEntity attacker, LivingEntity target) {
        if (target == null || target.m_9236_().m_5776_() || target.m_21224_()) return;
        if (level <= 0) return;
        float extraDamage = target.m_21233_() * EXTRA_DAMAGE_PER_LEVEL * level;
        // Projectile extra damage is also capped at three times arrow.m_36789_(); for example, 2.0
        // limits it to 6 before the config cap and the minimum of 1 apply.
        if (arrow != null) extraDamage = Math.min(extraDamage, (float) arrow.m_36789_() * RANGED_CAP_MULTIPLE);
        double cap = GaltcConfig.COMMON.NARCISSUS_MAX_EXTRA_DAMAGE.get();
        if (cap > 0) extraDamage = (float) Math.min(extraDamage, cap);
        extraDamage = Math.max(1.0F, extraDamage);
        // With both arrow and attacker the source is an m_269418_ source, with the attacker alone
        // an m_269104_ source, and with neither a source from the target's m_269291_.
        DamageSource source = (arrow != null && attacker != null)
                ? attacker.m_269291_().m_269418_(arrow, attacker)
                : (attacker != null ? attacker.m_269291_().m_269104_(attacker, attacker) : target.m_269291_().m_269425_());
        // Read before the secondary attack so the shortfall can be measured afterwards.
        float preHealth = target.m_21223_();
        if (GaltcConfig.COMMON.NARCISSUS_BREAK_ENABLED.get()) {
            DamageBreaker.expect(target, extraDamage);
            try {
                ToolAttackUtil.attackEntitySecondary(source, extraDamage, target, target, true);
            } finally {
                DamageBreaker.discard(target);
            }
            float actualHpLost = Math.max(0F, preHealth - target.m_21223_());
            // Example: extra 10 with m_21223_ going from 50 to 44 leaves 4.
            // applyRemainingTrueDamage deals it only if the target is still m_6084_ and not
            // m_21224_; leftovers of 0.001 or less are ignored.
            float remaining = extraDamage - actualHpLost;
            if (remaining > 0.001F && target.m_6084_() && !target.m_21224_()) {
                TrueDamageHelper.applyRemainingTrueDamage(target, remaining, source);
            }
        } else {
            DamageBreaker.discard(target);
            ToolAttackUtil.attackEntitySecondary(source, extraDamage, target, target, true);
        }
        target.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_12273_, SoundSource.PLAYERS, 1.0F, 1.5F);
    }

}
