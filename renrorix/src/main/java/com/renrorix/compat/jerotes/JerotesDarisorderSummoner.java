/*
 * Implements the Shoujing summoner hook on the side where the m_5776_ check is false. It counts
 * the Darisorder entities within COUNT_RANGE of the owner that pass
 * MagicSummonedEntity::isNotPersistent. If fewer than MAX_ACTIVE are found, it asks
 * OtherSpellFind.CallTheDarisorder for MIN_COUNT to MAX_COUNT of them at SPAWN_DISTANCE.
 */
package com.renrorix.compat.jerotes;

import com.renrorix.modifiers.ShoujingModifier;
import com.jerotes.jerotes.entity.MagicSummoned.MagicSummonedEntity;
import com.jerotes.jerotesvillage.entity.MagicSummoned.Darisorder.DarisorderEntity;
import com.jerotes.jerotesvillage.spell.OtherSpellFind;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * J 村 —— 守境的联动：在拥有者附近召唤达里斯秩序（对应 ShoujingModifier.Summoner），
 * 受附近数量上限约束。
 */
final class JerotesDarisorderSummoner implements ShoujingModifier.Summoner {

    /** 单次召唤的数量范围。 */
    private static final int MIN_COUNT = 1;
    private static final int MAX_COUNT = 1;
    /** 达里斯在拥有者附近生成的距离。 */
    private static final int SPAWN_DISTANCE = 16;
    /** 同时存活的达里斯数量上限。 */
    private static final int MAX_ACTIVE = 3;
    /** 统计附近达里斯数量的范围。 */
    private static final double COUNT_RANGE = 24.0D;

    @Override
    public void summon(Level level, LivingEntity owner, LivingEntity target) {
        if (owner == null || level.m_5776_()) {
            return;
        }
        /* 数量上限保护——附近达里斯已达上限则不再生成 */
        List<DarisorderEntity> alive = level.m_6443_(DarisorderEntity.class,
                owner.m_20191_().m_82400_(COUNT_RANGE), MagicSummonedEntity::isNotPersistent);
        // With two counted nearby one more is requested; at three or more the method returns
        // without summoning.
        if (alive.size() >= MAX_ACTIVE) {
            return;
        }
        /* 委托 OtherSpellFind.CallTheDarisorder 生成达里斯 */
        OtherSpellFind.CallTheDarisorder(owner, MIN_COUNT, MAX_COUNT, SPAWN_DISTANCE);
    }
}
