// Stand-in for BOMD's RiftBurst: marks a spike spot on the ground, then after a delay raises it and hits who stands there.
package com.cerbon.bosses_of_mass_destruction.entity.custom.obsidilith;

import com.cerbon.bosses_of_mass_destruction.util.BMDUtils;
import com.cerbon.cerbons_api.api.general.event.EventScheduler;
import com.cerbon.cerbons_api.api.general.event.TimedEvent;
import com.cerbon.cerbons_api.api.static_utilities.ParticleUtils;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RiftBurst {
    private final LivingEntity entity;
    private final ServerLevel level;
    private final SimpleParticleType indicator;
    private final SimpleParticleType column;
    private final int riftTime;
    private final EventScheduler scheduler;
    private final Consumer<LivingEntity> onImpact;

    public RiftBurst(LivingEntity entity, ServerLevel level, SimpleParticleType indicator, SimpleParticleType column,
                     int riftTime, EventScheduler scheduler, Consumer<LivingEntity> onImpact) {
        this.entity = entity;
        this.level = level;
        this.indicator = indicator;
        this.column = column;
        this.riftTime = riftTime;
        this.scheduler = scheduler;
        this.onImpact = onImpact;
    }

    public void tryPlaceRift(Vec3 pos) {
        BlockPos above = BlockPos.m_274446_(pos.m_82520_(0.0, 14.0, 0.0));
        BlockPos spot = BMDUtils.findGroundBelow(level, above, p -> true).m_7494_();
        if (spot.m_123342_() + 28 < above.m_123342_() || !level.m_8055_(spot).m_247087_()) return;
        Vec3 base = new Vec3(spot.m_123341_() + 0.5, spot.m_123342_() + 0.1, spot.m_123343_() + 0.5);
        ParticleUtils.spawnParticle(level, indicator, base, Vec3.f_82478_, 0, 0.0);
        scheduler.addEvent(new TimedEvent(() -> {
            ParticleUtils.spawnParticle(level, column, base, Vec3.f_82478_, 0, 0.0);
            for (LivingEntity victim : level.m_6443_(LivingEntity.class, new AABB(spot), e -> e != entity && e.m_6084_())) {
                onImpact.accept(victim);
            }
        }, riftTime, 1, () -> !entity.m_6084_()));
    }
}
