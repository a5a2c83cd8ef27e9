// Stand-in for Minecraft's MoveControl: walks a mob straight toward its wanted position.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob f_24974_;
    private Vec3 wanted;
    private double speed;

    public MoveControl(Mob mob) { f_24974_ = mob; }

    public void m_6849_(double x, double y, double z, double speed) {
        wanted = new Vec3(x, y, z);
        this.speed = speed;
    }


    /** One step of (movement speed x speed) blocks toward the wanted position, horizontally. */
    public void m_8126_() {
        if (wanted == null) return;
        Vec3 d = new Vec3(wanted.f_82479_ - f_24974_.m_20185_(), 0, wanted.f_82481_ - f_24974_.m_20189_());
        double step = f_24974_.m_21133_(Attributes.f_22279_) * speed;
        if (d.m_82553_() <= step) {
            f_24974_.m_6034_(wanted.f_82479_, f_24974_.m_20186_(), wanted.f_82481_);
            wanted = null;
        } else {
            Vec3 next = f_24974_.m_20182_().m_82549_(d.m_82541_().m_82490_(step));
            f_24974_.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        }
    }
}
