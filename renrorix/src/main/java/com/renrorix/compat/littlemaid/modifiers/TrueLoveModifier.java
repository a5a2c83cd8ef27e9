/*
 * Redirects a mob's target after onProjectileHitTarget reports a hit. findBait picks a bait, which
 * is set on the mob through m_6710_ and m_6703_. The bait's entity id and an expiry time are
 * recorded in REDIRECTS under the mob's UUID. A listener registered in the constructor checks that
 * map on each living tick and re-applies the target every REFRESH_INTERVAL ticks. It drops the
 * entry once it expires, the mob fails m_6084_, or the bait stops being valid.
 */
package com.renrorix.compat.littlemaid.modifiers;

import com.renrorix.modifiers.BaseModifiers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

/**
 * 真爱（true_love）：投射物命中非 Boss 怪物时，使其仇恨转向 16 格内的其他生物
 * （优先敌对生物，其次最近者；排除攻击者、玩家、酒狐与 Boss）。
 * 持续 5 秒，每 0.5 秒重新锁定一次，直到怪物死亡、目标失效或时间耗尽。
 */
public class TrueLoveModifier extends BaseModifiers {
    private static final int DURATION = 100;
    private static final int REFRESH_INTERVAL = 10;
    private static final double SEARCH_RANGE = 16.0D;
    /** 以怪物 UUID 为键记录仇恨转移目标与到期时间。 */
    private static final Map<UUID, Redirect> REDIRECTS = new ConcurrentHashMap<>();
    /**
     * targetId is an entity id, so the bait is looked up again in the mob's level on each refresh.
     */
    private record Redirect(int targetId, long expireAt) {}

    public TrueLoveModifier() {
        MinecraftForge.EVENT_BUS.addListener(this::onLivingTick);
    }

    @Override
    public void onProjectileHitTarget(ModifierNBT modifiers, ModDataNBT persistentData, int level, Projectile projectile, AbstractArrow arrow, EntityHitResult hit, LivingEntity attacker, LivingEntity target) {
        // Only Mob targets for which m_5776_ is false are handled, and never bosses; with no bait,
        // nothing is stored and the mob keeps its target.
        if (!(target instanceof Mob mob) || mob.m_9236_().m_5776_()) {
            return;
        }
        if (JiuHuHelper.isBoss(mob)) {
            return;
        }
        LivingEntity bait = findBait(mob, attacker);
        if (bait == null) {
            return;
        }
        mob.m_6710_(bait);
        mob.m_6703_(bait);
        // expireAt is the hit time plus DURATION; a second hit on the same mob replaces the entry
        // and restarts the timer.
        REDIRECTS.put(mob.m_20148_(), new Redirect(bait.m_19879_(), mob.m_9236_().m_46467_() + DURATION));
    }

    @Nullable
    private static LivingEntity findBait(Mob mob, @Nullable LivingEntity attacker) {
        // The query result is copied into a new list before sorting.
        List<LivingEntity> candidates = new ArrayList<>(mob.m_9236_().m_6443_(
                LivingEntity.class,
                mob.m_20191_().m_82400_(SEARCH_RANGE),
                candidate -> isValidBait(mob, attacker, candidate)));
        if (candidates.isEmpty()) {
            return null;
        }
        // Enemies sort before all others, then by ascending m_20280_, so a hostile mob at the edge
        // of the range beats a passive one right beside the mob.
        candidates.sort(Comparator
                .comparingInt((LivingEntity candidate) -> candidate instanceof Enemy ? 0 : 1)
                .thenComparingDouble(candidate -> candidate.m_20280_(mob)));
        return candidates.get(0);
    }

    private static boolean isValidBait(Mob mob, @Nullable LivingEntity attacker, LivingEntity candidate) {
        // The attacker is excluded only at selection; refreshes pass null because the attacker is
        // not stored.
        if (candidate == mob || candidate == attacker || !candidate.m_6084_() || candidate.m_5833_()) {
            return false;
        }
        if (candidate instanceof Player || JiuHuHelper.isJiuHu(candidate)) {
            return false;
        }
        return !JiuHuHelper.isBoss(candidate);
    }

    private void onLivingTick(LivingEvent.LivingTickEvent event) {
        // The empty-map check keeps the cost low on the many living ticks when no redirect is
        // active.
        if (REDIRECTS.isEmpty() || !(event.getEntity() instanceof Mob mob)) {
            return;
        }
        Level level = mob.m_9236_();
        if (level.m_5776_()) {
            return;
        }
        Redirect redirect = REDIRECTS.get(mob.m_20148_());
        if (redirect == null) {
            return;
        }
        long now = level.m_46467_();
        // Expiry and death are checked on every tick, before the refresh interval, so a stale
        // entry goes on the mob's next tick.
        if (now >= redirect.expireAt() || !mob.m_6084_()) {
            REDIRECTS.remove(mob.m_20148_());
            return;
        }
        if (now % REFRESH_INTERVAL != 0L) {
            return;
        }
        // If the id no longer resolves to a living entity that passes isValidBait, the redirect
        // ends early and no new bait is chosen.
        Entity entity = level.m_6815_(redirect.targetId());
        if (entity instanceof LivingEntity bait && isValidBait(mob, null, bait)) {
            mob.m_6710_(bait);
        } else {
            REDIRECTS.remove(mob.m_20148_());
        }
    }

    @Override
    public boolean isSingleLevel() {
        return true;
    }
}
