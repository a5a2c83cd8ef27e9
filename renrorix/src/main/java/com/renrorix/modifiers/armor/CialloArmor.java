/*
 * Plays the CIALLO sound at the wearer's position, in the PLAYERS category at volume and pitch 1,
 * when modifierOnAttacked runs for the chosen piece.
 */
package com.renrorix.modifiers.armor;

import com.renrorix.Register.galtc2Sounds;
import com.renrorix.modifiers.BaseModifiers;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class CialloArmor extends BaseModifiers {

    @Override
    public boolean isNoLevels() {
        return true;
    }

    @Override
    public void modifierOnAttacked(IToolStackView tool, ModifierEntry modifier,
                                   EquipmentContext context, EquipmentSlot slotType,
                                   DamageSource source, float amount, boolean isDirectDamage) {
        // Nothing plays when there is no entity or its level has m_5776_ set. The stack looked up
        // from slotType is passed without a slot index, so isFirstPiece compares it by reference
        // against the first carrying stack.
        LivingEntity self = context.getEntity();
        if (self == null || self.m_9236_().m_5776_()) return;
        // Only the first piece carrying the modifier plays it, so one hit plays one sound.
        if (!ArmorAttributeHelper.isFirstPiece(self, this, self.m_6844_(slotType))) return;
        self.m_9236_().m_6263_(null,
                self.m_20185_(), self.m_20186_(), self.m_20189_(),
                galtc2Sounds.CIALLO.get(),
                SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
