// Stand-in for Minecraft's PathNavigation: a mob's walk target, handed to its move control each tick (straight line, no path finding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob f_26494_;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) { f_26494_ = mob; }

    /**
     * Always succeeds with a straight-line target; Minecraft's moveTo pathfinds and returns false
     * when no path exists.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) { return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed); }

    public boolean m_26571_() { return target == null; }

    public void m_26573_() { target = null; }

    public void m_7638_() {
        if (target == null) return;
        if (f_26494_.m_20182_().m_82557_(target) < 0.25) target = null;
        else f_26494_.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speed);
    }
}
