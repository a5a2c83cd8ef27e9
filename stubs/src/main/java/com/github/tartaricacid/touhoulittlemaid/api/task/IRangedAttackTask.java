// Stand-in for Touhou Little Maid's IRangedAttackTask: a fighting mode that shoots, and how it picks its target.
package com.github.tartaricacid.touhoulittlemaid.api.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

public interface IRangedAttackTask extends IAttackTask {
    void performRangedAttack(EntityMaid maid, LivingEntity target, float charge);

    /** Nearest living entity in the current task's search area that it may attack and can see. */
    static Optional<? extends LivingEntity> findFirstValidAttackTarget(EntityMaid maid) {
        if (!(maid.getTask() instanceof IAttackTask task)) return Optional.empty();
        return maid.m_9236_().m_6443_(LivingEntity.class, task.searchDimension(maid),
                        e -> e != maid && e.m_6084_() && task.canAttack(maid, e) && task.canSee(maid, e))
                .stream().min(Comparator.comparingDouble(maid::m_20280_));
    }
}
