/*
 * Implements both Saya tentacle hooks, server side only. Each spawns an unclean tentacle at a
 * random spot in the 3 by 3 area around a central entity, registers it through Main.conjureAbout
 * and setOwner, and gives it spell level damage 4. summon centers on the target, gives ownership
 * to the attacker, copies the hit's damage into the attack attribute, and targets the victim
 * unless it is the attacker. summonDefense centers on the defender, gives ownership to the
 * defender, fixes attack at 20, and always targets the attacker.
 */
package com.renrorix.compat.jerotes;

import com.renrorix.modifiers.SayaModifier;
import com.jerotes.jerotes.util.Main;
import com.jerotes.jerotesvillage.entity.Other.MagicAboutMob.UncleanTentacleEntity;
import com.jerotes.jerotesvillage.init.JerotesVillageEntityType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * J 村 —— 沙耶的力量·触手的联动：触手生成（对应 SayaModifier.TentacleSummoner）。
 *
 * <p>攻击时在目标身边生成归属于攻击者的触手；防御时在防御者身边生成归属于防御者的触手，
 * 并使其将攻击者作为攻击目标。</p>
 */
final class JerotesTentacleSummoner implements SayaModifier.TentacleSummoner {

    @Override
    public void summon(Level level, LivingEntity attacker, LivingEntity target, float damage) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        RandomSource random = level.f_46441_;
        /* 在目标身边随机水平偏移一点位置生成触手 */
        BlockPos spawnPos = target.m_20183_().m_7918_(random.m_188503_(3) - 1, 0, random.m_188503_(3) - 1);
        UncleanTentacleEntity tentacle = JerotesVillageEntityType.UNCLEAN_TENTACLE.get()
                .m_262496_(serverLevel, spawnPos, MobSpawnType.MOB_SUMMONED);
        // A null spawn result ends the hook before anything is owned or configured.
        if (tentacle == null) {
            return;
        }
        /* 把触手记为攻击者的召唤物并归属于攻击者 */
        Main.conjureAbout(attacker, tentacle);
        tentacle.setOwner(attacker);
        /* 设定触手的法术等级伤害 */
        tentacle.setSpellLevelDamage(4);
        // The attribute is null-checked before use; when present, its base value becomes this
        // hit's damage, e.g. a 7.5 hit makes a tentacle with 7.5 attack.
        if (tentacle.m_21051_(Attributes.f_22281_) != null) {
            /* 触手攻击力设为本次伤害 */
            tentacle.m_21051_(Attributes.f_22281_).m_22100_(damage);
        }
        // Skips targeting when attacker and target are the same entity, so the tentacle is not
        // aimed at its own owner.
        if (target != attacker) {
            tentacle.m_6710_(target);
        }
    }

    @Override
    public void summonDefense(Level level, LivingEntity defender, LivingEntity attacker, float damage) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        /* 在防御者身边随机水平偏移一点位置生成触手 */
        BlockPos spawnPos = defender.m_20183_().m_7918_(level.f_46441_.m_188503_(3) - 1, 0, level.f_46441_.m_188503_(3) - 1);
        UncleanTentacleEntity tentacle = JerotesVillageEntityType.UNCLEAN_TENTACLE.get()
                .m_262496_(serverLevel, spawnPos, MobSpawnType.MOB_SUMMONED);
        if (tentacle == null) {
            return;
        }
        /* 归属于防御者，并以攻击者为目标 */
        Main.conjureAbout(defender, tentacle);
        tentacle.setOwner(defender);
        tentacle.setSpellLevelDamage(4);
        /* 防御触手攻击力固定为 20 */
        if (tentacle.m_21051_(Attributes.f_22281_) != null) {
            tentacle.m_21051_(Attributes.f_22281_).m_22100_(20D);
        }
        tentacle.m_6710_(attacker);
    }
}
