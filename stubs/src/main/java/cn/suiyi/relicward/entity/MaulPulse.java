// Stand-in for Relic Ward's MaulPulse: the short-lived shock ring a maul slam leaves on the ground.
package cn.suiyi.relicward.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MaulPulse extends Entity {
    public static final int LIFETIME = 12;

    public MaulPulse(EntityType<? extends Entity> type, Level level) {
        super(type, level);
    }

    /** Ring radius, growing over the pulse's life. */
    public float radius() {
        return 0.5F + 2.5F * f_19797_ / LIFETIME;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ >= LIFETIME) m_146870_();
    }
}
