/*
 * Lengthens the wearer's invulnerability window after a hit that the armor took.
 * modifierOnAttacked stores the current gameTime in the entity's persistent data.
 * onLivingDamageEvent reads that stamp back and raises f_19802_ to 30 if the stamp is at most 5
 * ticks old. The two handlers share only that persistent-data key, so the stamp has to be written
 * before the damage event checks it.
 */
package com.renrorix.modifiers.armor;

import com.renrorix.modifiers.BaseModifiers;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class ZeroOneArmor extends BaseModifiers {

    /**
     * Together with BONUS_TICKS_PER_LEVEL this gives a target of 20 + 10 = 30.
     */
    private static final int VANILLA_INVULNERABLE = 20;
    private static final int BONUS_TICKS_PER_LEVEL = 10;

    @Override
    public boolean isNoLevels() {
        return true;
    }

    @Override
    public void modifierOnAttacked(IToolStackView tool,
                                   ModifierEntry modifier,
                                   EquipmentContext context,
                                   EquipmentSlot slotType,
                                   DamageSource source,
                                   float amount,
                                   boolean isDirectDamage) {
        LivingEntity holder = context.getEntity();
        if (holder == null || holder.m_9236_().m_5776_()) return;

        // The stamp lives on the entity under a fixed key, and each later hit overwrites it.
        holder.getPersistentData().m_128356_("renrorix:zeroone_armor_hit", holder.m_9236_().m_46467_());
    }

    @Override
    public void onLivingDamageEvent(LivingDamageEvent event) {
        LivingEntity holder = event.getEntity();
        if (holder == null || holder.m_9236_().m_5776_()) return;

        // Only extend invulnerability if the armor was hit within the last few ticks
        long gameTime = holder.m_9236_().m_46467_();
        long hitTime = holder.getPersistentData().m_128454_("renrorix:zeroone_armor_hit");
        // A stamp of 0 or less counts as absent. Example: with a stamp at 1000, a damage event at
        // 1005 passes and one at 1006 is ignored.
        if (hitTime <= 0L || gameTime - hitTime > 5L) return;

        int desired = VANILLA_INVULNERABLE + BONUS_TICKS_PER_LEVEL;
        // The value is only raised; if it is already above 30 it is left alone, so a longer window
        // is never shortened.
        if (holder.f_19802_ < desired) {
            holder.f_19802_ = desired;
        }
    }
}
