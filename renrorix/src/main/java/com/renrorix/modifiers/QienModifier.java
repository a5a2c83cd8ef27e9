/*
 * Adds a bonus taken from the wall clock to both melee and arrow hits. The bonus is the larger of
 * the current hour and minute, recomputed on each call, so it ranges from 0 to 59 and changes
 * through the day. Melee damage gets the bonus added directly through the damage hook. An arrow
 * hit instead triggers a separate secondary attack of that size on the target.
 */
package com.renrorix.modifiers;

import java.time.LocalDateTime;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.helper.ToolAttackUtil;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public class QienModifier extends Modifier implements MeleeDamageModifierHook, ProjectileHitModifierHook {

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // Both hooks must be registered here, or the overrides below are never called.
        hookBuilder.addHook(this, ModifierHooks.MELEE_DAMAGE, ModifierHooks.PROJECTILE_HIT);
    }

    // 时钟：当前小时和分钟哪个大取谁（0~59）
    private static int clockBonus() {
        // Uses the JVM's default time zone, so machines set to different zones give different
        // bonuses at the same instant.
        LocalDateTime now = LocalDateTime.now();
        // Example: at 14:05 the bonus is 14, at 09:30 it is 30, and at 00:00 it is 0.
        return Math.max(now.getHour(), now.getMinute());
    }

    @Override
    public float getMeleeDamage(IToolStackView tool, ModifierEntry modifier,
                                ToolAttackContext context, float baseDamage, float damage) {
        // Melee with no attacker, or where the check on the attacker's level holds, keeps its
        // damage.
        if (context.getAttacker() == null || context.getAttacker().m_9236_().m_5776_()) {
            return damage;
        }
        // A flat addition, so 5 damage at 09:30 becomes 35.
        return damage + clockBonus();
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData,
                                         ModifierEntry modifier, Projectile projectile,
                                         EntityHitResult hit, @Nullable LivingEntity attacker,
                                         @Nullable LivingEntity target) {
        if (attacker == null || target == null) return false;
        if (attacker.m_9236_().m_5776_() || target.m_21224_()) return false;
        // Only arrows qualify, since the damage source below is built from an AbstractArrow.
        if (!(projectile instanceof AbstractArrow arrow)) return false;

        int extraDamage = clockBonus();
        // Only at 00:00 is the bonus 0, and then no extra hit is made.
        if (extraDamage <= 0) return false;

        // 对目标追加伤害
        DamageSource damageSource = attacker.m_269291_().m_269418_(arrow, attacker);
        // The int bonus is widened to float for the secondary attack on the target.
        ToolAttackUtil.attackEntitySecondary(damageSource, extraDamage, target, target, true);

        // The hook returns false on every path, including after the extra hit.
        return false;
    }
}
