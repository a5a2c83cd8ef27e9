/*
 * Applies two effects under one first-piece rule. On inventory ticks the player gains armor under
 * ARMOR_UUID in proportion to how far m_21223_ falls short of m_21233_. Incoming damage from a
 * living source is cut by up to MAX_REDUCTION when that source is higher than the wearer on
 * m_21233_ or on the f_22284_ attribute. The tick path picks its piece with ArmorAttributeHelper
 * and the damage path with its own check over the context's tools. Unequipping removes the armor
 * modifier.
 */
package com.renrorix.modifiers.armor;

import com.renrorix.modifiers.BaseModifiers;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.EquipmentChangeContext;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class BlackLilyArmor extends BaseModifiers {

    private static final UUID ARMOR_UUID = UUID.fromString("4f9d3a57-ae86-4c14-9025-7b0c6e3d8f04");
    private static final String ARMOR_NAME = "renrorix:blacklily_armor";
    private static final double MAX_ARMOR_PER_LEVEL = 15.0;

    private static final float REDUCTION_PER_CONDITION = 0.15F;
    private static final float MAX_REDUCTION = 0.30F;

    @Override
    public boolean isNoLevels() {
        return true;
    }

    @Override
    public void modifierOnInventoryTick(IToolStackView tool, ModifierEntry modifier,
                                        Level level, LivingEntity holder, int itemSlot,
                                        boolean isSelected, boolean isCorrectSlot, ItemStack itemStack) {
        if (level.m_5776_() || !isCorrectSlot) return;
        if (!(holder instanceof Player player)) return;

        if (!ArmorAttributeHelper.isFirstPiece(player, this, itemStack, itemSlot)) return;

        float max = player.m_21233_();
        // A non-positive max gives no loss instead of dividing by it; the clamp then keeps the
        // ratio inside 0..1 even when m_21223_ exceeds max.
        float loss = max <= 0 ? 0F : 1F - player.m_21223_() / max;
        loss = Math.max(0F, Math.min(1F, loss));

        // Example: max 20, m_21223_ 5 and level 1 give loss 0.75 and 0.75 × 15 = 11.25 armor. At
        // full m_21223_ the amount is 0 and setArmor removes the modifier.
        double armor = loss * MAX_ARMOR_PER_LEVEL * modifier.getLevel();
        ArmorAttributeHelper.setArmor(player, ARMOR_UUID, ARMOR_NAME, armor);
    }

    @Override
    public float onModifyTakeDamage(IToolStackView tool, ModifierEntry modifier,
                                    EquipmentContext context, EquipmentSlot slotType,
                                    DamageSource source, float amount, boolean isDirectDamage) {
        LivingEntity self = context.getEntity();
        if (self == null || amount <= 0F) return amount;

        if (!isFirstPiece(context, slotType)) return amount;

        // Only hits whose m_7639_ is a LivingEntity are reduced; any other source passes through
        // unchanged.
        if (!(source.m_7639_() instanceof LivingEntity attacker)) return amount;

        float reduction = 0F;
        if (attacker.m_21233_() > self.m_21233_()) reduction += REDUCTION_PER_CONDITION;
        if (attacker.m_21133_(Attributes.f_22284_) > self.m_21133_(Attributes.f_22284_)) {
            reduction += REDUCTION_PER_CONDITION;
        }
        // Each condition adds 0.15, so both together reach exactly the 0.30 cap; for example, 10
        // damage with both met becomes 7.
        reduction = Math.min(reduction, MAX_REDUCTION);
        return amount * (1F - reduction);
    }

    @Override
    public void modifierOnUnequip(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context) {
        if (context.getEntity() instanceof Player player) {
            ArmorAttributeHelper.clearArmor(player, ARMOR_UUID);
        }
    }

    /**
     * Unlike the helper, this reads tools from the equipment context and skips broken ones, so a
     * broken first piece hands the role to the next carrying piece. It is true only when the first
     * such slot, feet to head, is slotType.
     */
    private boolean isFirstPiece(EquipmentContext context, EquipmentSlot slotType) {
        for (EquipmentSlot slot : ArmorAttributeHelper.ARMOR_SLOTS) {
            IToolStackView tool = context.getToolInSlot(slot);
            if (tool == null || tool.isBroken()) continue;
            if (tool.getModifierLevel(this) > 0) {
                return slot == slotType;
            }
        }
        return false;
    }
}
