// Stand-in for Jerotes Village's UncleanBloodRainEntity: a growing cloud raining harm on those below it (not its owner's side) until it runs out.
package com.jerotes.jerotesvillage.entity.Shoot.Magic.Cloud;

import com.jerotes.jerotes.init.JerotesMobEffects;
import com.jerotes.jerotes.util.AttackFind;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class UncleanBloodRainEntity extends Entity {
    public static final int RAIN_INTERVAL = 10;
    public static final double RAIN_DEPTH = 8.0;
    private float radius = 1.5F;
    private float radiusPerTick;
    private int duration = 300;
    private int spellLevel = 1;
    @Nullable
    private UUID ownerUUID;

    public UncleanBloodRainEntity(EntityType<? extends Entity> type, Level level) {
        super(type, level);
    }

    public void m_19712_(float radius) { this.radius = radius; }

    public float m_19743_() { return radius; }

    public void m_19738_(float perTick) { radiusPerTick = perTick; }

    public void m_19734_(int ticks) { duration = ticks; }

    public int m_19748_() { return duration; }

    public void setSpellLevel(int level) { spellLevel = level; }

    public void m_19718_(@Nullable LivingEntity owner) { ownerUUID = owner == null ? null : owner.m_20148_(); }

    @Nullable
    public LivingEntity m_19749_() {
        return ownerUUID != null && m_9236_() instanceof ServerLevel level && level.m_8791_(ownerUUID) instanceof LivingEntity e ? e : null;
    }

    /** The area the rain falls on: a column of the current radius below the cloud. */
    public AABB rainArea() {
        return new AABB(m_20185_() - radius, m_20186_() - RAIN_DEPTH, m_20189_() - radius, m_20185_() + radius, m_20186_(), m_20189_() + radius);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_()) return;
        if (f_19797_ >= duration) {
            m_146870_();
            return;
        }
        radius = Math.max(0.0F, radius + radiusPerTick);
        if (f_19797_ % RAIN_INTERVAL != 0) return;
        LivingEntity owner = m_19749_();
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, rainArea(), e -> e != owner && (owner == null || !AttackFind.FindCanNotAttack(owner, e)))) {
            if (e.m_6469_(m_269291_().m_269104_(this, owner), 1.0F + spellLevel * 0.1F)) {
                e.m_7292_(new MobEffectInstance(JerotesMobEffects.BLEEDING.get(), 40, 0));
            }
        }
    }
}
