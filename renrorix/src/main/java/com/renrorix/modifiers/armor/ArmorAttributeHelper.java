/*
 * Shared helpers for the armor modifiers in this package. setArmor and clearArmor keep at most one
 * ADDITION modifier per UUID on an entity's f_22284_ attribute instance. baseArmor recomputes that
 * attribute's value while leaving one such modifier out. isFirstPiece picks a single equipped
 * piece to act for every piece carrying the same modifier. The armor-granting modifiers check
 * isFirstPiece, derive an amount, call setArmor on each inventory tick and clearArmor on unequip.
 */
package com.renrorix.modifiers.armor;

import java.util.UUID;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.tools.helper.ModifierUtil;

public final class ArmorAttributeHelper {

    /**
     * Order matters twice: isFirstPiece scans feet to head, so the lowest slot carrying a modifier
     * wins, and slotOf maps inventory index 36 + i to ARMOR_SLOTS[i].
     */
    public static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[] {
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD
    };

    private ArmorAttributeHelper() {}

    public static void setArmor(LivingEntity entity, UUID id, String name, double amount) {
        AttributeInstance inst = entity.m_21051_(Attributes.f_22284_);
        if (inst == null) return;
        AttributeModifier existing = inst.m_22111_(id);
        if (existing != null) {
            // Within 1e-4 of the wanted amount the modifier is left as it is, so a value that
            // holds steady does not cause a remove and re-add on every tick.
            if (Math.abs(existing.m_22218_() - amount) < 1e-4) return;
            inst.m_22120_(id);
        }
        // Zero or negative amounts leave no modifier at all, so passing 0 works like clearArmor.
        if (amount > 0) {
            inst.m_22118_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.ADDITION));
        }
    }

    public static void clearArmor(LivingEntity entity, UUID id) {
        AttributeInstance inst = entity.m_21051_(Attributes.f_22284_);
        if (inst == null) return;
        if (inst.m_22111_(id) != null) inst.m_22120_(id);
    }

    // Armor value computed from every modifier except the one with the given id
    public static int baseArmor(LivingEntity entity, UUID excludeId) {
        AttributeInstance inst = entity.m_21051_(Attributes.f_22284_);
        if (inst == null) return 0;
        double result = inst.m_22115_();
        double multiplyBase = 0.0;
        double multiplyTotal = 1.0;
        // Additions go onto the base, then the summed MULTIPLY_BASE factor applies, then each
        // MULTIPLY_TOTAL factor. Example: base 0, additions 20 and 10, MULTIPLY_BASE 0.5 and
        // MULTIPLY_TOTAL 0.1 give 30 × 1.5 × 1.1 = 49.5 before Mth.m_14107_.
        for (AttributeModifier mod : inst.m_22122_()) {
            // Skipping the caller's own modifier keeps a bonus from being counted into the base it
            // is derived from.
            if (mod.m_22209_().equals(excludeId)) continue;
            switch (mod.m_22217_()) {
                case ADDITION -> result += mod.m_22218_();
                case MULTIPLY_BASE -> multiplyBase += mod.m_22218_();
                case MULTIPLY_TOTAL -> multiplyTotal *= (1.0 + mod.m_22218_());
            }
        }
        result *= (1.0 + multiplyBase);
        result *= multiplyTotal;
        // A negative result is raised to 0.
        return Math.max(0, Mth.m_14107_(result));
    }

    /**
     * Passes -1, which slotOf turns into null, so this overload always matches by stack reference.
     */
    public static boolean isFirstPiece(LivingEntity holder, Modifier modifier, ItemStack current) {
        return isFirstPiece(holder, modifier, current, -1);
    }

    /**
     * Returns true only for the first armor slot, feet to head, whose non-empty stack has the
     * modifier at a level above 0, and false if none has it. With a player armor index 36 to 39
     * the match is by slot; otherwise current must be that same stack object, compared by
     * reference.
     */
    public static boolean isFirstPiece(LivingEntity holder, Modifier modifier, ItemStack current, int itemSlot) {
        EquipmentSlot currentSlot = slotOf(holder, itemSlot);
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = holder.m_6844_(slot);
            if (stack.m_41619_()) continue;
            if (ModifierUtil.getModifierLevel(stack, modifier.getId()) > 0) {
                if (currentSlot != null) return slot == currentSlot;
                return stack == current;
            }
        }
        return false;
    }

    // Player inventory slots 36-39 hold the armor pieces, feet first
    private static EquipmentSlot slotOf(LivingEntity holder, int itemSlot) {
        if (!(holder instanceof Player)) return null;
        if (itemSlot < 36 || itemSlot > 39) return null;
        return ARMOR_SLOTS[itemSlot - 36];
    }
}
