// Stand-in for Relic Ward's CourtPuppet: a puppet bound to a player that fights whoever fights its owner.
package cn.suiyi.relicward.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class CourtPuppet extends Mob {
    private static final double REACH = 2.5;
    @Nullable
    private UUID owner;
    private int attackCooldown;

    public CourtPuppet(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_21051_(Attributes.f_22279_).m_22100_(0.3);
        m_21051_(Attributes.f_22281_).m_22100_(6.0);
    }

    /** Binds the puppet to a player (tame). */
    public void m_21828_(Player player) {
        owner = player.m_20148_();
    }

    @Nullable
    public UUID m_21805_() {
        return owner;
    }

    @Nullable
    public LivingEntity getOwner() {
        return owner != null && m_9236_() instanceof ServerLevel level && level.m_8791_(owner) instanceof LivingEntity e ? e : null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_() || !m_6084_()) return;
        if (attackCooldown > 0) attackCooldown--;
        LivingEntity master = getOwner();
        LivingEntity target = m_5448_();
        if ((target == null || !target.m_6084_()) && master != null) {
            target = master.m_21188_() != null ? master.m_21188_() : master.m_21214_();
            if (target == this || target != null && !target.m_6084_()) target = null;
            m_6710_(target);
        }
        if (target != null && target.m_6084_()) {
            if (m_20280_(target) > REACH * REACH) {
                m_21573_().m_5624_(target, 1.0);
            } else if (attackCooldown == 0) {
                m_7327_(target);
                attackCooldown = 20;
            }
        } else if (master != null && m_20280_(master) > 9.0) {
            m_21573_().m_5624_(master, 1.0);
        }
    }
}
