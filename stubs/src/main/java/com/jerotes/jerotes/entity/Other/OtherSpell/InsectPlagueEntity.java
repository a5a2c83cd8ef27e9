// Stand-in for Jerotes' InsectPlagueEntity: a spell swarm that gathers, then bites everything in it but its owner's side until its life ends.
package com.jerotes.jerotes.entity.Other.OtherSpell;

import com.jerotes.jerotes.init.JerotesEntityType;
import com.jerotes.jerotes.util.AttackFind;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class InsectPlagueEntity extends Entity {
    public static final int MAX_START = 20;
    public static final int MAX_LIFE = 400;
    public static final int BITE_INTERVAL = 10;
    @Nullable
    private UUID ownerUUID;
    private int spellLevelDamage = 1;
    private int startTick;
    private int lifeTick;

    public InsectPlagueEntity(EntityType<? extends Entity> type, Level level) {
        super(type, level);
    }

    public InsectPlagueEntity(Level level, LivingEntity owner) {
        this(JerotesEntityType.INSECT_PLAGUE.get(), level);
        ownerUUID = owner.m_20148_();
        m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    public void setOwnerUUID(@Nullable UUID uuid) { ownerUUID = uuid; }

    @Nullable
    public LivingEntity m_269323_() {
        return ownerUUID != null && m_9236_() instanceof ServerLevel level && level.m_8791_(ownerUUID) instanceof LivingEntity e ? e : null;
    }

    public void setSpellLevelDamage(int level) { spellLevelDamage = level; }

    public int getMaxStart() { return MAX_START; }

    public int getMaxLife() { return MAX_LIFE; }

    public void setStartTick(int tick) { startTick = tick; }

    public void setLifeTick(int tick) { lifeTick = tick; }


    /** One bite: magic damage from the swarm (and its owner), ignoring the target's hurt cooldown. */
    public void dealDamageTo(LivingEntity target) {
        target.f_19802_ = 0;
        target.m_6469_(m_269291_().m_269104_(this, m_269323_()), 1.0F + spellLevelDamage * 0.5F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_()) return;
        if (startTick < MAX_START) {
            startTick++;
        } else if (lifeTick % BITE_INTERVAL == 0) {
            LivingEntity owner = m_269323_();
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_(), e -> e != owner && (owner == null || !AttackFind.FindCanNotAttack(owner, e)))) {
                dealDamageTo(e);
            }
        }
        if (++lifeTick >= MAX_LIFE) m_146870_();
    }
}
