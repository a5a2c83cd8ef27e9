/*
 * Gives melee and projectile hits a chance of level × 0.2, capped at 1, to apply the sakura effect
 * from galtc2Effects. Each application raises the existing amplifier by one, up to MAX_AMPLIFIER,
 * and starts a fresh DURATION. Projectile hits roll at most once per persistentData, tracked by
 * KEY_ARROW_ROLLED.
 */
package com.renrorix.modifiers;

import com.renrorix.Register.galtc2Effects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public class oumunnbyou extends BaseModifiers{

    private static final ResourceLocation KEY_ARROW_ROLLED =
            ResourceLocation.fromNamespaceAndPath("renrorix", "oumunnbyou_arrow_rolled");

    private static final int DURATION = 3000;
    private static final int MAX_AMPLIFIER = 4;
    
    @Override
    public boolean isNoLevels() {
        return false;
    }
    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier,
                              ToolAttackContext context, float damageDealt) {
        super.afterMeleeHit(tool, modifier, context, damageDealt);
        Entity target = context.getTarget();
        if (!(target instanceof LivingEntity targetLiving)) return;
        int level = modifier.getLevel();
        // Example: level 3 gives 0.6, and the effect applies only when m_188501_ from the target's
        // m_217043_ is below that; from level 5 on the probability stays at 1.0.
        float probability = (float) Math.min(level * 0.2, 1.0);
        if (targetLiving.m_217043_().m_188501_() >= probability) return;
        applySakura(targetLiving);
    }

    @Override
    public void onProjectileHitTarget(ModifierNBT modifiers, ModDataNBT persistentData, int level,
                                      Projectile projectile, AbstractArrow arrow, EntityHitResult hit,
                                      LivingEntity attacker, LivingEntity target) {
        if (arrow == null || attacker == null || target == null) return;
        if (target.m_9236_().m_5776_() || target.m_21224_()) return;
        if (level <= 0) return;
        // Roll only once per arrow
        if (persistentData.contains(KEY_ARROW_ROLLED)) return;
        // The flag is written before rolling, so a failed roll uses up the chance just as a
        // successful one does.
        persistentData.putBoolean(KEY_ARROW_ROLLED, true);
        float probability = Math.min(level * 0.2F, 1.0F);
        if (target.m_217043_().m_188501_() >= probability) return;
        applySakura(target);
    }

    private static void applySakura(LivingEntity target) {
        MobEffectInstance old = target.m_21124_(galtc2Effects.sakura.get());
        // The amplifier steps through 0, 1, 2, 3 and 4, then stays at 4, since an existing level-4
        // instance yields 5, which is clamped back to MAX_AMPLIFIER.
        int newAmplifier = 0;
        if (old != null) {
            newAmplifier = old.m_19564_() + 1;
        }
        newAmplifier = Math.min(newAmplifier, MAX_AMPLIFIER);
        // Each application builds a fresh instance with the full DURATION, however much time the
        // old one had left.
        target.m_7292_(new MobEffectInstance(
                galtc2Effects.sakura.get(),
                DURATION,
                newAmplifier,
                false,
                true,
                true
        ));
    }
}
