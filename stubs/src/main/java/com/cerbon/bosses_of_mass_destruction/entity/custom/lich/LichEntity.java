// Stand-in for BOMD's Lich boss: a mob that fires magic missiles at its target.
package com.cerbon.bosses_of_mass_destruction.entity.custom.lich;

import com.cerbon.bosses_of_mass_destruction.entity.util.ProjectileThrower;
import com.cerbon.bosses_of_mass_destruction.projectile.MagicMissileProjectile;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class LichEntity extends Mob {
    private static final int ATTACK_INTERVAL = 40;
    private static final double RANGE = 32.0;

    public LichEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        LivingEntity target = m_5448_();
        if (m_9236_().m_5776_() || target == null || !target.m_6084_() || f_19797_ % ATTACK_INTERVAL != 0) return;
        if (m_20280_(target) > RANGE * RANGE) return;
        MagicMissileProjectile missile = new MagicMissileProjectile(this, m_9236_(), e -> {}, List.of(LichEntity.class));
        new ProjectileThrower(() -> new ProjectileThrower.ProjectileData(missile, 1.6F, 0.0F, 0.0))
                .throwProjectile(target.m_146892_());
    }
}
