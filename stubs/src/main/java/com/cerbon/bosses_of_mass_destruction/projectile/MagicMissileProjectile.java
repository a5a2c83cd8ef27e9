// Stand-in for BOMD's MagicMissileProjectile: a magic bolt that damages the first living entity it hits.
package com.cerbon.bosses_of_mass_destruction.projectile;

import com.cerbon.bosses_of_mass_destruction.entity.BMDEntities;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MagicMissileProjectile extends BaseThrownProjectile {
    public static final float DAMAGE = 8.0F;
    private Consumer<LivingEntity> onHit = e -> {};

    public MagicMissileProjectile(EntityType<MagicMissileProjectile> type, Level level) {
        super(type, level);
    }

    public MagicMissileProjectile(LivingEntity owner, Level level, Consumer<LivingEntity> onHit, List<Class<?>> exempt) {
        super(BMDEntities.MAGIC_MISSILE.get(), owner, level, exempt);
        this.onHit = onHit;
    }

    @Override
    protected void onHitEntity(LivingEntity target) {
        target.m_6469_(m_269291_().m_269104_(this, m_19749_()), DAMAGE);
        onHit.accept(target);
    }

    @Override
    protected void onHitBlock(Vec3 at) {}
}
