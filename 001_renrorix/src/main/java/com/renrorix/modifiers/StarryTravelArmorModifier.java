/*
 * Every 20 counts of the entity's f_19797_, while the piece is in its correct slot and m_5776_()
 * is false, reads StarryTravelModifier.getArmorBonus. It writes that same integer onto
 * Attributes.f_22284_ and Attributes.f_22285_ under two fixed UUIDs, replacing the previous
 * values. Unequipping removes both. Because the UUIDs are shared, several pieces with this
 * modifier overwrite one modifier per attribute rather than stacking.
 */
package com.renrorix.modifiers;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.armor.EquipmentChangeModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.EquipmentChangeContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 星旅盔甲修改器
 * 每20 tick (1秒) 计算一次盔甲加成，并将效果应用到穿戴者身上
 */
public class StarryTravelArmorModifier extends Modifier implements InventoryTickModifierHook, EquipmentChangeModifierHook {

    /**
     * The fixed UUIDs let each refresh and each unequip find and remove the modifier that was
     * added earlier.
     */
    private static final UUID ARMOR_UUID = UUID.fromString("12345678-1234-1234-1234-123456789012");
    private static final UUID TOUGHNESS_UUID = UUID.fromString("23456789-2345-2345-2345-234567890123");

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.INVENTORY_TICK, ModifierHooks.EQUIPMENT_CHANGE);
    }

    /** Taking the piece off takes the bonus off; a piece still worn adds it back on its next refresh. */
    @Override
    public void onUnequip(IToolStackView tool, ModifierEntry modifier, EquipmentChangeContext context) {
        AttributeInstance armorAttr = context.getEntity().m_21051_(Attributes.f_22284_);
        AttributeInstance toughnessAttr = context.getEntity().m_21051_(Attributes.f_22285_);
        // Unlike the tick path, this runs without checking m_5776_().
        if (armorAttr != null) armorAttr.m_22120_(ARMOR_UUID);
        if (toughnessAttr != null) toughnessAttr.m_22120_(TOUGHNESS_UUID);
    }

    @Override
    public void onInventoryTick(
            IToolStackView tool,
            ModifierEntry modifier,
            Level level,
            LivingEntity entity,
            int slot,
            boolean isSelected,
            boolean isCorrectSlot,
            ItemStack itemStack) {
        if (level.m_5776_()) return;
        if (!isCorrectSlot) return;
        // The refresh runs only when f_19797_ is a multiple of 20, for example at 40 but not at
        // 41. A change in distance can therefore take up to 19 more counts to appear.
        if (entity.f_19797_ % 20 != 0) return;

        // One value is computed and applied to both attributes.
        int armorBonus = StarryTravelModifier.getArmorBonus(entity);

        // 应用护甲值加成
        AttributeInstance armorAttr = entity.m_21051_(Attributes.f_22284_);
        AttributeInstance toughnessAttr = entity.m_21051_(Attributes.f_22285_);

        if (armorAttr != null) {
            // The old modifier is removed first and one is added only for a positive bonus. A
            // bonus of 3 adds +3, and a bonus of 0 leaves none.
            armorAttr.m_22120_(ARMOR_UUID);
            if (armorBonus > 0) {
                armorAttr.m_22125_(new AttributeModifier(
                        ARMOR_UUID, "starry_travel_armor",
                        armorBonus, AttributeModifier.Operation.ADDITION
                ));
            }
        }

        if (toughnessAttr != null) {
            // Toughness gets the same bonus, under its own UUID.
            toughnessAttr.m_22120_(TOUGHNESS_UUID);
            if (armorBonus > 0) {
                toughnessAttr.m_22125_(new AttributeModifier(
                        TOUGHNESS_UUID, "starry_travel_toughness",
                        armorBonus, AttributeModifier.Operation.ADDITION
                ));
            }
        }
    }
}
