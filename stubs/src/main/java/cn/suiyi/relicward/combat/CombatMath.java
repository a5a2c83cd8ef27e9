// Stand-in for Relic Ward's CombatMath: facing vectors and cone tests.
package cn.suiyi.relicward.combat;

import net.minecraft.world.phys.Vec3;

public final class CombatMath {
    private CombatMath() {}

    /** Horizontal unit vector a yaw (degrees) faces. */
    public static Vec3 forward(float yaw) {
        double r = Math.toRadians(yaw);
        return new Vec3(-Math.sin(r), 0.0, Math.cos(r));
    }

    /** Whether {@code target} lies within {@code reach} (horizontally) and inside a cone of {@code angle} degrees around the yaw. */
    public static boolean cone(Vec3 origin, float yaw, Vec3 target, double reach, double angle) {
        Vec3 d = new Vec3(target.f_82479_ - origin.f_82479_, 0.0, target.f_82481_ - origin.f_82481_);
        double len = d.m_82553_();
        if (len > reach) return false;
        if (len < 1.0E-6) return true;
        double cos = d.m_82490_(1.0 / len).m_82526_(forward(yaw));
        return Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, cos)))) <= angle / 2.0;
    }
}
