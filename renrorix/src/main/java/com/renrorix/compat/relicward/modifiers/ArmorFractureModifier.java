/*
 * Applies the Relic Ward armor fracture effect to targets hit by a tool with this trait, in melee
 * or by projectile. Both paths lead into trigger. trigger throttles each attacker to one
 * application per 20 game ticks, using a timestamp in the attacker's persistent data. It then asks
 * ArmorFracture for an effect whose length grows with level.
 */
package com.renrorix.compat.relicward.modifiers;

import cn.suiyi.relicward.combat.ArmorFracture;

import com.renrorix.modifiers.BaseModifiers;
import com.renrorix.modifiers.TraitLevels;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public class ArmorFractureModifier extends BaseModifiers {
    private static final int BASE_DURATION = 100;
    private static final int DURATION_PER_LEVEL = 40;
    private static final long ATTACK_COOLDOWN = 20L;
    private static final String KEY_COOLDOWN = "renrorix_relicward_fracture";

    @Override
    public void onAfterMeleeHit(IToolStackView tool, ModifierEntry modifier,
                                ToolAttackContext context, LivingEntity attacker, LivingEntity target, float damageDealt) {
        // Hits that dealt no damage do not fracture.
        if (damageDealt <= 0.0F) {
            return;
        }
        // The level comes from TraitLevels for the attacker, not from the modifier entry, so a
        // result of 0 skips the effect.
        int level = TraitLevels.weaponLevel(attacker, getId());
        if (level <= 0) {
            return;
        }
        trigger(attacker, target, level);
    }

    @Override
    public void onProjectileHitTarget(ModifierNBT modifiers, ModDataNBT persistentData, int level,
                                      Projectile projectile, AbstractArrow arrow, EntityHitResult hit,
                                      LivingEntity attacker, LivingEntity target) {
        // Ranged hits add half the armor trait level, rounded down: modifier level 2 with armor
        // level 3 gives 2 + 1 = 3.
        int bonus = TraitLevels.armorLevel(attacker, getId()) / 2;
        trigger(attacker, target, level + bonus);
    }

    private static void trigger(LivingEntity attacker, LivingEntity target, int level) {
        if (target == null || level <= 0) {
            return;
        }
        long now = attacker.m_9236_().m_46467_();
        // The last trigger time is stored on the attacker, not the tool, so melee and projectile
        // hits share one 20-tick window; a missing key reads as 0.
        if (now - attacker.getPersistentData().m_128454_(KEY_COOLDOWN) < ATTACK_COOLDOWN) {
            return;
        }
        attacker.getPersistentData().m_128356_(KEY_COOLDOWN, now);
        ArmorFracture.apply(target, duration(level));
    }

    /**
     * Level 1 yields 100 ticks and each extra level adds 40, so level 3 gives 100 + 40 * 2 = 180;
     * levels below 1 are clamped to the base 100.
     */
    public static int duration(int level) {
        return BASE_DURATION + DURATION_PER_LEVEL * (Math.max(1, level) - 1);
    }
}
