/*
 * Implements the EuthanasiaModifier blood rain hook. It spawns one unclean blood rain cloud above
 * the target through OtherSpellFind, then widens the new cloud to the range for the given level.
 * Range and spell level double per level and are clamped. If the same owner already has a cloud
 * near the target, the cast ends early so clouds do not stack. It returns false only for null
 * entities, when the m_5776_ check is true, or when the helper reports failure.
 */
package com.renrorix.compat.jerotes;

import com.renrorix.modifiers.EuthanasiaModifier;
import com.jerotes.jerotesvillage.entity.Shoot.Magic.Cloud.UncleanBloodRainEntity;
import com.jerotes.jerotesvillage.spell.OtherSpellFind;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * J 村 —— 腐姬血雨：在目标头顶生成血雨云的联动（对应 EuthanasiaModifier.BloodRain）。
 */
final class JerotesBloodRainCaster implements EuthanasiaModifier.BloodRain {

    /** 基础法术等级，按分级 2^(level-1) 倍放大。 */
    private static final int BASE_SPELL_LEVEL = 3;
    private static final int CLOUD_SECONDS = 15;
    /** 一次生成的云层数量。 */
    private static final int CLOUD_COUNT = 1;
    /** 腐姬血雨基础范围（半径与最大半径），按分级 2^(level-1) 倍放大。 */
    private static final float BASE_RADIUS = 1.5F;
    private static final float BASE_MAX_RADIUS = 3.0F;
    /** 范围的上限。 */
    private static final float RADIUS_LIMIT = 32F;
    /** spellLevelDamage 缩放到的法术等级上限。 */
    private static final int SPELL_LEVEL_LIMIT = 255;

    @Override
    public boolean rain(LivingEntity owner, LivingEntity target, int level) {
        if (owner == null || target == null) {
            return false;
        }
        Level world = owner.m_9236_();
        if (world.m_5776_()) {
            return false;
        }
        // Levels of zero or below act as level 1.
        int lv = Math.max(1, level);
        /* level=k → 2^(k-1) 指数放大范围与法术等级，k=1 时范围 1.5/3.0、法术等级 3 */
        double scale = Math.pow(2, lv - 1);
        float radius = (float) Math.min(RADIUS_LIMIT, BASE_RADIUS * scale);
        float maxRadius = (float) Math.min(RADIUS_LIMIT, BASE_MAX_RADIUS * scale);
        // Level 3 gives scale 4: radius 6, maxRadius 12, spell level 12. Level 6 gives 48 and 96,
        // both clamped to 32, with spell level 96. From level 8 the spell level (384) is capped at
        // 255.
        int spellLevel = (int) Math.min(SPELL_LEVEL_LIMIT, BASE_SPELL_LEVEL * scale);

        /* 目标附近已有自己的血雨云则不再叠加 */
        if (!findClouds(world, owner, target, maxRadius + 4.0).isEmpty()) {
            // An existing own cloud counts as success even though nothing new is spawned.
            return true;
        }

        /* 委托 OtherSpellFind.UncleanBloodRain 在目标上方生成血雨云，高度为目标身高 + 2 */
        if (!OtherSpellFind.UncleanBloodRain(owner, target, CLOUD_SECONDS, CLOUD_SECONDS,
                spellLevel, CLOUD_COUNT, target.m_20206_() + 2.0F)) {
            return false;
        }

        /* 把新生成的云层半径调成 level 对应值；法术等级已作为参数传入，此处只调范围 */
        List<UncleanBloodRainEntity> clouds = findClouds(world, owner, target, maxRadius + 4.0);
        for (UncleanBloodRainEntity cloud : clouds) {
            cloud.m_19712_(radius);
            // The gap from radius to maxRadius is divided by the m_19748_ value, floored at 1 so a
            // zero value cannot divide by zero.
            cloud.m_19738_((maxRadius - radius) / Math.max(1, cloud.m_19748_()));
            cloud.m_6210_();
        }
        return true;
    }

    /**
     * Matches only clouds whose m_19749_ equals the owner, within range of the target's m_20191_
     * box, so another caster's clouds neither block nor get resized.
     */
    private static List<UncleanBloodRainEntity> findClouds(Level world, LivingEntity owner, LivingEntity target, double range) {
        return world.m_6443_(UncleanBloodRainEntity.class, target.m_20191_().m_82400_(range),
                cloud -> owner.equals(cloud.m_19749_()));
    }
}
