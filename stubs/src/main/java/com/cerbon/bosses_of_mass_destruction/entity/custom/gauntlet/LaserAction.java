// Stand-in for BOMD's LaserAction: the gauntlet laser reaches past its aim point to a fixed length.
package com.cerbon.bosses_of_mass_destruction.entity.custom.gauntlet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LaserAction {
    public static final double LASER_DISTANCE = 64.0;

    public static Vec3 extendLaser(Entity entity, Vec3 target) {
        Vec3 eye = entity.m_146892_();
        return eye.m_82549_(target.m_82546_(eye).m_82541_().m_82490_(LASER_DISTANCE));
    }
}
