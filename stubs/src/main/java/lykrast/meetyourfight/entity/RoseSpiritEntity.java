// Stand-in for Meet Your Fight's rose spirit: a floating minion that stays by its owner and strikes its target.
package lykrast.meetyourfight.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class RoseSpiritEntity extends Mob {
    private static final double REACH = 2.5;
    @Nullable
    private Mob owner;
    private int attackCooldown;

    public RoseSpiritEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_21051_(Attributes.f_22279_).m_22100_(0.35);
        m_21051_(Attributes.f_22281_).m_22100_(4.0);
        m_20242_(true);
    }

    public void setOwner(Mob owner) {
        this.owner = owner;
    }

    @Nullable
    public Mob getOwner() {
        return owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_() || !m_6084_()) return;
        if (attackCooldown > 0) attackCooldown--;
        LivingEntity target = m_5448_();
        if ((target == null || !target.m_6084_()) && owner != null && owner.m_6084_()) m_6710_(target = owner.m_5448_());
        if (target != null && target.m_6084_()) {
            if (m_20280_(target) > REACH * REACH) {
                m_21573_().m_5624_(target, 1.0);
            } else if (attackCooldown == 0) {
                m_7327_(target);
                attackCooldown = 30;
            }
        } else if (owner != null && m_20280_(owner) > 9.0) {
            m_21573_().m_5624_(owner, 1.0);
        }
    }
}
