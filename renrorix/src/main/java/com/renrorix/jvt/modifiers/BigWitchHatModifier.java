/*
 * Armor modifier that cuts damage carrying the DamageTypeTags.f_268731_ tag by 30%, and on a
 * non-client level casts SpellList.MagicAbsorption on the wearer. The MODIFY_HURT hook can be
 * called for each worn piece with the modifier. modifyDamageTaken therefore first finds the
 * earliest slot in ARMOR_SLOTS holding an unbroken piece with this modifier and acts only on the
 * call for that slot. Calls for every other slot return the amount unchanged, so the reduction and
 * the spell happen once per hit.
 */
package com.renrorix.jvt.modifiers;

import com.jerotes.jerotes.spell.SpellList;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.ModifyDamageModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class BigWitchHatModifier extends Modifier implements ModifyDamageModifierHook {

    /**
     * Order decides which piece counts: FEET is checked first, so with the modifier on both boots
     * and helmet, the boots apply.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD
    };

    /** 减伤比例 30% */
    private static final float MAGIC_REDUCTION = 0.30F;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MODIFY_HURT);
    }

    @Override
    public float modifyDamageTaken(IToolStackView tool, ModifierEntry modifier,
                                   EquipmentContext context, EquipmentSlot slotType,
                                   DamageSource source, float amount, boolean isDirectDamage) {
        if (amount <= 0.0F) return amount;
        // 仅对带该标签的伤害生效
        if (!source.m_269533_(DamageTypeTags.f_268731_)) return amount;

        // 多件大巫帽只取穿戴最靠前装备槽的那一件生效
        EquipmentSlot firstSlot = null;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            IToolStackView armor = context.getToolInSlot(slot);
            if (armor != null && !armor.isBroken()
                    && armor.getModifierLevel(this) > 0) {
                firstSlot = slot;
                break;
            }
        }
        // When every carrier is broken, no slot qualifies and the damage is left as is.
        if (firstSlot == null) return amount;
        if (slotType != firstSlot) return amount;

        LivingEntity entity = context.getEntity();
        if (!entity.m_9236_().f_46443_) {
            // 对自身施放魔法吸收
            SpellList.MagicAbsorption(3, entity, entity).spellUse();
        }
        // The cut is flat and ignores the modifier level: 10 damage becomes 7.
        return amount * (1.0F - MAGIC_REDUCTION);
    }
}
