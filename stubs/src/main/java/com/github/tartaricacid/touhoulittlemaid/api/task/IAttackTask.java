// Stand-in for Touhou Little Maid's IAttackTask: a work mode that fights, with its search area and target rules.
package com.github.tartaricacid.touhoulittlemaid.api.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public interface IAttackTask extends IMaidTask {
    default float searchRadius(EntityMaid maid) {
        return 16.0F;
    }

    default AABB searchDimension(EntityMaid maid) {
        return maid.m_20191_().m_82400_(searchRadius(maid));
    }

    default boolean isWeapon(EntityMaid maid, ItemStack stack) {
        return true;
    }

    default boolean canSee(EntityMaid maid, LivingEntity target) {
        return maid.m_142582_(target);
    }

    /** Hostile mobs, and whoever last attacked the maid's owner. */
    default boolean canAttack(EntityMaid maid, LivingEntity target) {
        LivingEntity owner = maid.m_269323_();
        return target != owner && (target instanceof Enemy || owner != null && owner.m_21188_() == target);
    }
}
