// Stand-in for Jerotes' MagicSummonedEntity: a spell-summoned mob that serves its owner, fights the owner's foes and may expire.
package com.jerotes.jerotes.entity.MagicSummoned;

import com.jerotes.jerotes.util.AttackFind;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class MagicSummonedEntity extends Mob {
    protected static final double REACH = 2.5;
    @Nullable
    private UUID ownerUUID;
    private int life = -1;
    private int spellLevelDamage;
    private int attackCooldown;

    public MagicSummonedEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_21051_(Attributes.f_22279_).m_22100_(0.3);
    }

    public void setOwner(LivingEntity owner) {
        ownerUUID = owner.m_20148_();
    }

    public void setOwnerUUID(@Nullable UUID uuid) {
        ownerUUID = uuid;
    }


    @Nullable
    public LivingEntity getOwner() {
        return ownerUUID != null && m_9236_() instanceof ServerLevel level && level.m_8791_(ownerUUID) instanceof LivingEntity e ? e : null;
    }

    /** Spell level of the summon; its attack damage becomes 2 + level. */
    public void setSpellLevelDamage(int level) {
        spellLevelDamage = level;
        m_21051_(Attributes.f_22281_).m_22100_(2.0 + level);
    }


    /** The summon disappears after {@code ticks}. */
    public void setLimitedLife(int ticks) {
        life = ticks;
    }

    /** True for summons that only last a while. */
    public boolean isNotPersistent() {
        return life > 0;
    }

    protected boolean canMove() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_() || !m_6084_()) return;
        if (life > 0 && --life == 0) {
            m_146870_();
            return;
        }
        if (attackCooldown > 0) attackCooldown--;
        LivingEntity owner = getOwner();
        LivingEntity target = m_5448_();
        if ((target == null || !target.m_6084_()) && owner != null) {
            target = owner instanceof Mob mob && mob.m_5448_() != null ? mob.m_5448_()
                    : owner.m_21188_() != null ? owner.m_21188_() : owner.m_21214_();
            if (target != null && AttackFind.FindCanNotAttack(this, target)) target = null;
            m_6710_(target);
        }
        if (target != null && target.m_6084_()) {
            if (m_20280_(target) > REACH * REACH) {
                if (canMove()) m_21573_().m_5624_(target, 1.0);
            } else if (attackCooldown == 0) {
                m_7327_(target);
                attackCooldown = 20;
            }
        } else if (owner != null && canMove() && m_20280_(owner) > 16.0) {
            m_21573_().m_5624_(owner, 1.0);
        }
    }
}
