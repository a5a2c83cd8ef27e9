// Stand-in for BOMD's CometProjectile: flies until it hits something, then runs its impact action there.
package com.cerbon.bosses_of_mass_destruction.projectile.comet;

import com.cerbon.bosses_of_mass_destruction.entity.BMDEntities;
import com.cerbon.bosses_of_mass_destruction.projectile.BaseThrownProjectile;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CometProjectile extends BaseThrownProjectile {
    private Consumer<Vec3> impact = pos -> {};

    public CometProjectile(EntityType<CometProjectile> type, Level level) {
        super(type, level);
    }

    public CometProjectile(LivingEntity owner, Level level, Consumer<Vec3> impact, List<Class<?>> exempt) {
        super(BMDEntities.COMET.get(), owner, level, exempt);
        this.impact = impact;
    }

    @Override
    protected void onHitEntity(LivingEntity target) {
        impact.accept(m_20182_());
    }

    @Override
    protected void onHitBlock(Vec3 at) {
        impact.accept(at);
    }
}
