// Stand-in for BOMD's thrown projectile base: flies each tick and hits the first living entity or block on its path (through Projectile's impact pipeline).
package com.cerbon.bosses_of_mass_destruction.projectile;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class BaseThrownProjectile extends Projectile {
    private static final int MAX_AGE = 200;
    private List<Class<?>> exempt = List.of();

    protected BaseThrownProjectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    protected BaseThrownProjectile(EntityType<? extends Projectile> type, LivingEntity owner, Level level, List<Class<?>> exempt) {
        this(type, level);
        this.exempt = exempt;
        m_5602_(owner);
        Vec3 eye = owner.m_146892_();
        m_6034_(eye.f_82479_, eye.f_82480_ - 0.1, eye.f_82481_);
    }

    protected abstract void onHitEntity(LivingEntity target);

    protected abstract void onHitBlock(Vec3 at);

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_() || m_213877_()) return;
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        double best = Double.MAX_VALUE;
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82369_(m_20184_()).m_82400_(1.0), this::m_5603_)) {
            Optional<Vec3> at = e.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (at.isPresent() && from.m_82557_(at.get()) < best) {
                best = from.m_82557_(at.get());
                hit = new EntityHitResult(e, at.get());
            }
        }
        if (hit.m_6662_() != HitResult.Type.MISS) this.hit(hit);
        if (!m_213877_()) {
            m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
            m_20256_(m_20184_().m_82490_(0.99));
            if (f_19797_ > MAX_AGE) m_146870_();
        }
    }

    @Override
    protected boolean m_5603_(Entity target) {
        return super.m_5603_(target) && exempt.stream().noneMatch(c -> c.isInstance(target));
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        onHitEntity((LivingEntity) result.m_82443_());
        m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        onHitBlock(result.m_82450_());
        m_146870_();
    }
}
