// Stand-in for Minecraft's LookControl: where a mob wants to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob f_24937_;
    private Vec3 wanted;

    public LookControl(Mob mob) { f_24937_ = mob; }

    /**
     * Both turn limits are ignored, so the mob snaps to the point in one tick; the game's turns
     * gradually.
     */
    public void m_24960_(Entity target, float yMaxRotSpeed, float xMaxRotAngle) { wanted = new Vec3(target.m_20185_(), target.m_20188_(), target.m_20189_()); }


    public Vec3 wanted() { return wanted; }

    /** Turns the mob toward the wanted point. */
    public void m_8128_() {
        if (wanted == null) return;
        double dx = wanted.f_82479_ - f_24937_.m_20185_(), dy = wanted.f_82480_ - f_24937_.m_20188_(), dz = wanted.f_82481_ - f_24937_.m_20189_();
        f_24937_.m_146922_((float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90F);
        f_24937_.m_146926_((float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180 / Math.PI));
        wanted = null;
    }
}
