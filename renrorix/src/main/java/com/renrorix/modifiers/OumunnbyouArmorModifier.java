/*
 * When the wearer of armor with this modifier is hit by another living entity, it puts the effect
 * from galtc2Effects.sakura on that attacker, or stacks it. Each hit raises the amplifier by one,
 * up to MAX_AMPLIFIER, and resets the duration to 150 seconds. Hits whose source is not a living
 * entity, and the wearer hitting itself, do nothing.
 */
package com.renrorix.modifiers;

import com.renrorix.Register.galtc2Effects;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class OumunnbyouArmorModifier extends BaseModifiers {

    /**
     * 20 ticks per second times 150 gives 3000 ticks.
     */
    private static final int DURATION  = 20 * 150; // 150秒
    private static final int MAX_AMPLIFIER = 4;

    @Override
    public void modifierOnAttacked(IToolStackView tool, ModifierEntry modifier,
                                   EquipmentContext context, EquipmentSlot slotType,
                                   DamageSource source, float amount, boolean isDirectDamage) {

        // 防御护甲的实体（即被攻击者）
        LivingEntity holder = context.getEntity();
        if (holder == null || holder.m_9236_().m_5776_()) {
            return;
        }

        // 攻击来源必须是生物
        LivingEntity attacker = source.m_7639_() instanceof LivingEntity living ? living : null;
        // Self-inflicted hits and attackers failing the m_6084_ check are ignored, so a wearer
        // never marks itself.
        if (attacker == null || attacker == holder || !attacker.m_6084_()) {
            return;
        }

        // 读取/累积樱病效果：每次受击等级 +1，封顶 MAX_AMPLIFIER
        MobEffectInstance existing = attacker.m_21124_(galtc2Effects.sakura.get());
        // The amplifier climbs 0, 1, 2, 3, 4 on successive hits and then stays at 4, since an
        // existing 4 gives min(5, 4) = 4.
        int newAmplifier = Math.min(existing == null ? 0 : existing.m_19564_() + 1, MAX_AMPLIFIER);
        // Because the new amplifier is never below the old one, each hit also refreshes the
        // duration to 3000 ticks; the flags make the effect non-ambient, with particles and icon
        // shown.
        attacker.m_7292_(new MobEffectInstance(
                galtc2Effects.sakura.get(),
                DURATION,
                newAmplifier,
                false,
                true,
                true
        ));
    }
}
