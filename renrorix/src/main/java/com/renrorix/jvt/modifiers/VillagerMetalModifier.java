/*
 * Scales combat numbers by the count of AbstractVillager entities near the holder, capped at
 * MAX_VILLAGERS. Melee damage rises 5% per villager, and incoming damage drops 5% per villager up
 * to 80%. The search box is the holder's bounding box grown by RADIUS through m_82400_, and it
 * counts only entities with m_6084_() true and m_213877_() false. Where f_46443_ is set on the
 * holder's m_9236_(), countVillagers returns 0 and both hooks return the value unchanged.
 */
package com.renrorix.jvt.modifiers;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.phys.AABB;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.ModifyDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class VillagerMetalModifier extends Modifier implements MeleeDamageModifierHook, ModifyDamageModifierHook {
    private static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[]{
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD
    };

    private static final double RADIUS = 16.0;
    private static final float BONUS_PER_VILLAGER = 0.05F;

    /**
     * The two caps meet: 16 villagers give +80% melee damage and exactly the 80% reduction cap.
     */
    private static final int MAX_VILLAGERS = 16;
    private static final float MAX_DEFENSE_REDUCTION = 0.80F;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this,
                ModifierHooks.MELEE_DAMAGE,
                ModifierHooks.MODIFY_HURT);
    }

    @Override
    public float getMeleeDamage(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float baseDamage, float damage) {
        int villagers = countVillagers(context.getAttacker());
        if (villagers <= 0) return damage;
        // E.g. 6 villagers: 10 damage becomes 10 * 1.3 = 13.
        return damage * (1.0F + BONUS_PER_VILLAGER * villagers);
    }

    @Override
    public float modifyDamageTaken(IToolStackView tool, ModifierEntry modifier, EquipmentContext context, EquipmentSlot slotType, DamageSource source, float amount, boolean isDirect) {
        if (amount <= 0.0F) return amount;

        // only the first armor piece carrying this modifier applies the reduction
        EquipmentSlot first = null;
        // Broken pieces are skipped, so a broken piece in an earlier slot hands the role to the
        // next one; with this fixed scan order, only the call for the chosen slot reduces the
        // damage.
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            IToolStackView armor = context.getToolInSlot(slot);
            if (armor != null && !armor.isBroken() && armor.getModifierLevel(this) > 0) {
                first = slot;
                break;
            }
        }

        if (first == null || slotType != first) {
            return amount;
        }

        int villagers = countVillagers(context.getEntity());
        if (villagers <= 0) return amount;

        // E.g. 10 villagers: min(0.5, 0.8) = 0.5, so 20 damage becomes 10.
        float reduction = Math.min(BONUS_PER_VILLAGER * villagers, MAX_DEFENSE_REDUCTION);
        return amount * (1.0F - reduction);
    }

    private static int countVillagers(LivingEntity entity) {
        if (entity == null || entity.m_9236_().f_46443_) return 0;

        AABB area = entity.m_20191_().m_82400_(RADIUS);
        int count = entity.m_9236_().m_6443_(
                AbstractVillager.class,
                area,
                v -> v.m_6084_() && !v.m_213877_()).size();
        return Math.min(count, MAX_VILLAGERS);
    }
}
