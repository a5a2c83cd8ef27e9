// Stand-in for Jerotes Village's AnimatedChainEntity: a summoned chain that holds its prisoner in place while it lasts.
package com.jerotes.jerotesvillage.entity.Other.MagicAboutMob;

import com.jerotes.jerotes.entity.MagicSummoned.MagicSummonedEntity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AnimatedChainEntity extends MagicSummonedEntity {
    public static final int LIFE = 100;
    @Nullable
    private LivingEntity prisoner;
    @Nullable
    private Vec3 hold;
    private float size = 1.0F;

    public AnimatedChainEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        setLimitedLife(LIFE);
    }

    public void setPrisoner(LivingEntity prisoner) {
        this.prisoner = prisoner;
        hold = prisoner.m_20182_();
    }

    @Nullable
    public LivingEntity getPrisoner() {
        return prisoner;
    }

    public void setSize(float size) {
        this.size = size;
    }


    @Override
    protected boolean canMove() {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (prisoner == null || hold == null || m_9236_().m_5776_()) return;
        if (!prisoner.m_6084_() || m_213877_()) {
            prisoner = null;
            return;
        }
        prisoner.m_6034_(hold.f_82479_, hold.f_82480_, hold.f_82481_);
        prisoner.m_20256_(Vec3.f_82478_);
    }
}
