/*
 * Static helpers reading one modifier's level from an entity's equipment: the higher of the two
 * hands, the sum over the four armor slots skipping broken pieces, and a weapon level combining
 * both.
 */
package com.renrorix.modifiers;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/**
 * 词条等级计算：手持等级、护甲槽等级之和、武器合并等级
 */
public final class TraitLevels {

    private static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[]{
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /** 武器合并等级用的护甲等级除数。 */
    public static final int ARMOR_LEVEL_DIVISOR = 2;

    private TraitLevels() {
    }

    /** 主手与副手两把持有物中词条的最高等级（0 表示都没有）。 */
    public static int heldLevel(LivingEntity entity, ModifierId id) {
        // Held tools count even when broken, unlike armor pieces.
        return Math.max(heldLevel(entity, InteractionHand.MAIN_HAND, id),
                heldLevel(entity, InteractionHand.OFF_HAND, id));
    }

    private static int heldLevel(LivingEntity entity, InteractionHand hand, ModifierId id) {
        ItemStack stack = entity.m_21120_(hand);
        // Non-tool or uninitialized stacks count as level 0.
        if (!stack.m_41619_() && ToolStack.isInitialized(stack)) {
            return ToolStack.from(stack).getModifiers().getLevel(id);
        }
        return 0;
    }

    /** 护甲槽各装备上词条等级之和（损坏装备跳过）。 */
    public static int armorLevel(LivingEntity entity, ModifierId id) {
        int total = 0;
        // Levels add up across pieces: a level 2 helmet and level 1 boots give 3.
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = entity.m_6844_(slot);
            if (!stack.m_41619_() && ToolStack.isInitialized(stack)) {
                ToolStack tool = ToolStack.from(stack);
                if (!tool.isBroken()) {
                    total += tool.getModifiers().getLevel(id);
                }
            }
        }
        return total;
    }

    /** 0 当且仅当武器自身等级为 0；否则 = 武器自身等级 + 护甲槽等级/2（向下取整）。 */
    public static int weaponLevel(LivingEntity entity, ModifierId id) {
        int held = heldLevel(entity, id);
        if (held <= 0) {
            return 0;
        }
        // Example: held level 2 with an armor total of 3 gives 2 + 3 / 2 = 3; armor alone never
        // yields a weapon level.
        return held + armorLevel(entity, id) / ARMOR_LEVEL_DIVISOR;
    }
}
