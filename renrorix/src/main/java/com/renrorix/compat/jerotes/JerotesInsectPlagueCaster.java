/*
 * Implements the Qingfeng swarm hook. It reuses any insect plague swarms the caster owns near the
 * target, or spawns one at the target when there are none. It then resets every found swarm's
 * start and life ticks so it lasts the level's duration, and records the extra bites in persistent
 * data for JerotesEvents to apply. It returns false only for null entities or a level that is not
 * a ServerLevel.
 */
package com.renrorix.compat.jerotes;

import com.renrorix.modifiers.QingfengModifier;
import com.jerotes.jerotes.entity.Other.OtherSpell.InsectPlagueEntity;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

final class JerotesInsectPlagueCaster implements QingfengModifier.Swarm {

    private static final int TICKS_PER_SECOND = 20;
    private static final int BASE_SPELL_LEVEL = 5;
    private static final double SEARCH_RANGE = 4.0D;

    @Override
    public boolean summon(LivingEntity owner, LivingEntity target, int level) {
        if (owner == null || target == null) {
            return false;
        }
        Level world = owner.m_9236_();
        if (!(world instanceof ServerLevel serverLevel)) {
            return false;
        }
        int duration = QingfengModifier.seconds(level) * TICKS_PER_SECOND;
        // One bite is subtracted, so bites(level) of 3 stores 2 extra; a value of 1 or less clears
        // the key below.
        int bites = Math.max(0, QingfengModifier.bites(level) - 1);
        List<InsectPlagueEntity> swarms = findSwarms(world, owner, target);
        if (swarms.isEmpty()) {
            InsectPlagueEntity entity = new InsectPlagueEntity(world, owner);
            entity.setSpellLevelDamage(BASE_SPELL_LEVEL);
            /* 把虫群放到目标位置并归属于施法者 */
            entity.m_6034_(target.m_20185_() + 0.5D, target.m_20186_() + 0.125D, target.m_20189_() + 0.5D);
            entity.setOwnerUUID(owner.m_20148_());
            serverLevel.m_7967_(entity);
            // Searched again so the new swarm goes through the same lifetime and bite setup as
            // reused ones.
            swarms = findSwarms(world, owner, target);
        }
        for (InsectPlagueEntity swarm : swarms) {
            swarm.setStartTick(swarm.getMaxStart());
            /* 剩余寿命按等级对应秒数设定；额外撕咬次数写入实体数据，由 JerotesEvents 追加伤害 */
            swarm.setLifeTick(Math.max(swarm.getMaxStart(), swarm.getMaxLife() - duration));
            if (bites > 0) {
                swarm.getPersistentData().m_128405_("renrorix_qingfeng_bites", bites);
            } else {
                swarm.getPersistentData().m_128473_("renrorix_qingfeng_bites");
            }
        }
        return true;
    }

    private static List<InsectPlagueEntity> findSwarms(Level world, LivingEntity owner, LivingEntity target) {
        return world.m_6443_(InsectPlagueEntity.class, target.m_20191_().m_82400_(SEARCH_RANGE),
                swarm -> owner.equals(swarm.m_269323_()));
    }
}
