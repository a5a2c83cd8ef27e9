// Stand-in for cerbons_api's ParticleUtils: sends particles from a server level.
package com.cerbon.cerbons_api.api.static_utilities;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public final class ParticleUtils {
    private ParticleUtils() {}

    public static void spawnParticle(ServerLevel level, SimpleParticleType type, Vec3 pos, Vec3 spread, int count, double speed) {
        level.m_8767_(type, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, spread.f_82479_, spread.f_82480_, spread.f_82481_, speed);
    }
}
