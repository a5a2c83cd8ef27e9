/*
 * Gives one random effect from BUFFS for DURATION ticks, through two independent triggers: the
 * attacker after each melee hit, and the wearer when attacked. Both triggers call roll, whose
 * chance is CHANCE adjusted for current luck by MeetYourFightHelper.luckChance. On success,
 * applyBuff picks one entry at random. The attacked trigger acts only on the first armor slot
 * reported for this modifier, so extra pieces do not add extra rolls.
 */
package com.renrorix.compat.meetyourfight.modifiers;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.OnAttackedModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 亲人的羁绊：攻击命中时与受到攻击时独立检定，几率给予一个增益（四选一等概）。
 * 受击检定仅首件盔甲生效。
 */
public class KinBondModifier extends Modifier implements MeleeHitModifierHook, OnAttackedModifierHook {

    /** 基础触发概率，经 luckChance 按幸运调整。 */
    private static final double CHANCE = 0.2;
    /** buff 持续 tick。 */
    private static final int DURATION = 160;
    /** luckChance 的幸运缩放参数。 */
    private static final double LUCK_POSITIVE_NUMERATOR = 0.5;
    private static final double LUCK_POSITIVE_DENOMINATOR = 0.5;
    private static final double LUCK_NEGATIVE = 1.0;

    /**
     * applyBuff draws its index using BUFFS.length, so adding or removing an entry changes the
     * pool without touching the other code.
     */
    private static final MobEffect[] BUFFS = {
            MobEffects.f_19596_,
            MobEffects.f_19600_,
            MobEffects.f_19606_,
            MobEffects.f_19605_
    };

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // Both hooks are registered together, so one modifier entry reacts on melee hits and on
        // incoming attacks.
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT, ModifierHooks.ON_ATTACKED);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        if (context.getLevel().m_5776_()) return;
        // The effect goes to the attacker, not to the entity that was hit.
        LivingEntity attacker = context.getAttacker();
        if (roll(attacker)) applyBuff(attacker);
    }

    @Override
    public void onAttacked(IToolStackView tool, ModifierEntry modifier, EquipmentContext context, EquipmentSlot slotType,
                           DamageSource source, float amount, boolean isDirectDamage) {
        LivingEntity wearer = context.getEntity();
        if (wearer == null || wearer.m_9236_().m_5776_()) return;
        // 仅首件修饰符生效，避免多件各自掷骰。
        if (slotType != MeetYourFightHelper.firstArmorSlot(context, this)) return;
        if (roll(wearer)) applyBuff(wearer);
    }

    private static boolean roll(LivingEntity living) {
        // The chance is recomputed from the entity's current luck on every roll, so luck changes
        // take effect immediately.
        return living.m_217043_().m_188500_() < MeetYourFightHelper.luckChance(CHANCE, MeetYourFightHelper.luckOf(living),
                LUCK_POSITIVE_NUMERATOR, LUCK_POSITIVE_DENOMINATOR, LUCK_NEGATIVE);
    }

    private static void applyBuff(LivingEntity living) {
        MobEffect effect = BUFFS[living.m_217043_().m_188503_(BUFFS.length)];
        // The effect is applied at amplifier 0 for DURATION ticks (160 ticks is 8 seconds at 20
        // ticks per second).
        living.m_7292_(new MobEffectInstance(effect, DURATION, 0));
    }
}
