// Stand-in for Touhou Little Maid's MaidAttackStrafingTask: while shooting, the maid faces her target and circles it, backing off when too close.
package com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.task;

import com.github.tartaricacid.touhoulittlemaid.api.task.IAttackTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.phys.Vec3;

public class MaidAttackStrafingTask extends Behavior<EntityMaid> {
    private static final double STEP = 2.0;
    private boolean clockwise;
    private int strafeTime;

    public MaidAttackStrafingTask() {
        super(Map.of());
    }

    @Nullable
    static LivingEntity target(EntityMaid maid) {
        return maid.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElse(null);
    }

    static float radius(EntityMaid maid) {
        return maid.getTask() instanceof IAttackTask task ? task.searchRadius(maid) : 16.0F;
    }

    @Override
    protected boolean m_6114_(ServerLevel level, EntityMaid maid) {
        LivingEntity target = target(maid);
        return target != null && target.m_6084_() && maid.m_142582_(target) && maid.m_20280_(target) <= radius(maid) * radius(maid);
    }

    @Override
    protected boolean m_6737_(ServerLevel level, EntityMaid maid, long gameTime) {
        return m_6114_(level, maid);
    }

    @Override
    protected void m_6725_(ServerLevel level, EntityMaid maid, long gameTime) {
        LivingEntity target = target(maid);
        if (target == null) return;
        maid.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (++strafeTime >= 20) {
            strafeTime = 0;
            clockwise = !clockwise;
        }
        Vec3 toTarget = target.m_20182_().m_82546_(maid.m_20182_());
        Vec3 side = new Vec3(-toTarget.f_82481_, 0.0, toTarget.f_82479_).m_82541_().m_82490_(clockwise ? STEP : -STEP);
        Vec3 back = maid.m_20280_(target) < radius(maid) * radius(maid) * 0.25 ? toTarget.m_82541_().m_82490_(-STEP) : Vec3.f_82478_;
        Vec3 to = maid.m_20182_().m_82549_(side).m_82549_(back);
        maid.m_21566_().m_6849_(to.f_82479_, to.f_82480_, to.f_82481_, 0.5);
    }
}
