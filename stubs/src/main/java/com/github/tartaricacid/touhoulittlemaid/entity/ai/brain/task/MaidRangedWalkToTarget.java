// Stand-in for Touhou Little Maid's MaidRangedWalkToTarget: a ranged maid walks toward her target until it is in range and in sight.
package com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;

public final class MaidRangedWalkToTarget {
    private MaidRangedWalkToTarget() {}

    public static BehaviorControl<EntityMaid> create(float speed) {
        return new Behavior<EntityMaid>(Map.of()) {
            @Override
            protected boolean m_6114_(ServerLevel level, EntityMaid maid) {
                LivingEntity target = MaidAttackStrafingTask.target(maid);
                float range = MaidAttackStrafingTask.radius(maid) * 0.75F;
                return target != null && target.m_6084_() && (maid.m_20280_(target) > range * range || !maid.m_142582_(target));
            }

            @Override
            protected boolean m_6737_(ServerLevel level, EntityMaid maid, long gameTime) {
                return m_6114_(level, maid);
            }

            @Override
            protected void m_6732_(ServerLevel level, EntityMaid maid, long gameTime) {
                maid.m_21573_().m_26573_();
            }

            @Override
            protected void m_6725_(ServerLevel level, EntityMaid maid, long gameTime) {
                LivingEntity target = MaidAttackStrafingTask.target(maid);
                if (target != null) maid.m_21573_().m_5624_(target, speed);
            }
        };
    }
}
