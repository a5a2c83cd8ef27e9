// Stand-in for BOMD's ProjectileThrower: aims a freshly made projectile at a point and adds it to the level.
package com.cerbon.bosses_of_mass_destruction.entity.util;

import java.util.function.Supplier;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

public class ProjectileThrower {
    private final Supplier<ProjectileData> factory;

    public ProjectileThrower(Supplier<ProjectileData> factory) {
        this.factory = factory;
    }

    public ProjectileData throwProjectile(Vec3 target) {
        ProjectileData data = factory.get();
        Projectile p = data.projectile();
        Vec3 d = target.m_82546_(p.m_20182_());
        double horizontal = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
        p.m_6686_(d.f_82479_, d.f_82480_ + horizontal * data.gravityCompensation(), d.f_82481_, data.velocity(), data.divergence());
        p.m_9236_().m_7967_(p);
        return data;
    }

    public record ProjectileData(Projectile projectile, float velocity, float divergence, double gravityCompensation) {
    }
}
