/*
 * Keeps an armor and toughness bonus on living entities that grows with their distance from the
 * world spawn, refreshed on the server when the entity's tick counter is a multiple of 20. Two
 * paths feed the same applyBonus: the tool's inventory tick while it sits in its correct slot, and
 * a Forge living-tick listener that runs for every living entity and sets the bonus to zero when
 * no intact armor piece carries this modifier. The bonus lives on the entity as attribute
 * modifiers keyed by two fixed UUIDs, so each refresh replaces the previous value rather than
 * stacking.
 */
package com.renrorix.modifiers;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public class StarryTravelArmorModifier extends BaseModifiers implements InventoryTickModifierHook {
    public static final ModifierId MODIFIER_ID = new ModifierId("renrorix", "starry_travel_armor");
    
    // 护甲与韧性修饰符的固定 UUID
    private static final UUID ARMOR_UUID = UUID.fromString("12345678-1234-1234-1234-123456789012");
    private static final UUID TOUGHNESS_UUID = UUID.fromString("23456789-2345-2345-2345-234567890123");

    /**
     * Each instance constructed adds its own listener to the Forge bus; the inventory tick returns
     * early outside the correct slot, so only this listener can clear the bonus after the armor
     * comes off.
     */
    public StarryTravelArmorModifier() {
        // 注册 Forge 事件监听器
        MinecraftForge.EVENT_BUS.addListener(this::onLivingTick);
    }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.INVENTORY_TICK);
    }

    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level, LivingEntity entity, int slot, boolean isSelected, boolean isCorrectSlot, ItemStack itemStack) {
        // Outside the correct slot nothing is changed here; removal is left to onLivingTick.
        if (level.m_5776_() || !isCorrectSlot ) {
            return;
        }
        
        // 每20tick更新一次
        if (entity.f_19797_ % 20 != 0) {
            return;
        }
        
        // Both this path and onLivingTick can run on the same tick; because applyBonus removes
        // before adding, the entity still ends with one modifier of this value.
        applyBonus(entity, StarryTravelModifier.getArmorBonus(entity));
    }

    /**
     * Forge 事件：处理所有 LivingEntity 的 tick
     */
    private void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Reached for every living entity, including ones that never wore this armor; for those
        // the bonus of 0 only removes a modifier if one exists.
        LivingEntity entity = event.getEntity();
        // 客户端不处理
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // 每20tick更新一次
        if (entity.f_19797_ % 20 != 0) {
            return;
        }

        // 应用护甲加成；身上没有带星轨旅者护甲词条的工具时移除加成
        applyBonus(entity, wearsArmorTrait(entity) ? StarryTravelModifier.getArmorBonus(entity) : 0);
    }

    /**
     * 检查实体护甲槽是否有带该词条且未损坏的工具
     */
    private static boolean wearsArmorTrait(LivingEntity entity) {
        // Only the four armor slots count, so a tool held in a hand does not keep the bonus; the
        // first matching piece returns, so several pieces do not stack it.
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack stack = entity.m_6844_(slot);
            // Plain items and stacks without tool data are skipped before ToolStack.from reads
            // them.
            if (!stack.m_41619_() && ToolStack.isInitialized(stack)) {
                ToolStack tool = ToolStack.from(stack);
                // A broken piece counts as not worn, so the bonus is removed while the armor stays
                // broken.
                if (!tool.isBroken() && tool.getModifiers().getLevel(MODIFIER_ID) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 应用护甲与韧性加成（ADDITION 型）
     */
    private static void applyBonus(LivingEntity entity, int armorBonus) {
        // The same value feeds both armor and toughness. For example, 40 chunks at 8 chunks per
        // armor gives +5 armor and +5 toughness. A bonus of 0 or less only removes the old one.
        AttributeInstance armorAttr = entity.m_21051_(Attributes.f_22284_);
        AttributeInstance toughnessAttr = entity.m_21051_(Attributes.f_22285_);
        // Entities without this attribute get a null instance and are skipped.
        if (armorAttr != null) {
            // Removing the old modifier first lets a changed distance replace the old value
            // instead of leaving both; the lookup avoids removing one that is absent.
            if (armorAttr.m_22111_(ARMOR_UUID) != null) {
                armorAttr.m_22120_(ARMOR_UUID);
            }
            if (armorBonus > 0) {
                armorAttr.m_22125_(new AttributeModifier(ARMOR_UUID, "starry_travel_armor", armorBonus, AttributeModifier.Operation.ADDITION));
            }
        }
        // Toughness goes through the same remove-then-add steps under its own UUID.
        if (toughnessAttr != null) {
            if (toughnessAttr.m_22111_(TOUGHNESS_UUID) != null) {
                toughnessAttr.m_22120_(TOUGHNESS_UUID);
            }
            if (armorBonus > 0) {
                toughnessAttr.m_22125_(new AttributeModifier(TOUGHNESS_UUID, "starry_travel_toughness", armorBonus, AttributeModifier.Operation.ADDITION));
            }
        }
    }
}
