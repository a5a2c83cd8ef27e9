/*
 * Armor modifier that adds 4 max health per level through the ATTRIBUTES hook. addAttributes emits
 * one ADDITION modifier on Attributes.f_22276_ per call, keyed by a UUID built from the slot name.
 * It emits nothing for slots that fail m_254934_.
 */
package com.renrorix.jvt.modifiers;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.behavior.AttributesModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class BrightLandHeartModifier extends Modifier implements AttributesModifierHook {

    /**
     * Each slot's UUID is derived from its name, so a piece keeps the same identity every time it
     * is rebuilt and pieces in other slots do not replace it.
     */
    private static UUID maxHealthUuid(EquipmentSlot slot) {
        // The prefix string feeds every UUID, so changing it gives new UUIDs that no longer match
        // modifiers added under the old ones.
        return UUID.nameUUIDFromBytes(("jvt.bright_land_heart/" + slot.name()).getBytes(StandardCharsets.UTF_8));
    }
    private static final double MAX_HEALTH_PER_LEVEL = 4.0;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.ATTRIBUTES);
    }

    /**
     * Example: level 3 adds 4.0 * 3 = 12 to f_22276_ for the slot; pieces in two slots add 24 in
     * total, because their UUIDs differ.
     */
    @Override
    public void addAttributes(IToolStackView tool, ModifierEntry modifier,
                              EquipmentSlot slot, BiConsumer<Attribute, AttributeModifier> consumer) {
        // Slots failing m_254934_ get no modifier at all, whatever the level.
        if (!slot.m_254934_()) return;

        // 每级增加最大生命值
        consumer.accept(Attributes.f_22276_, new AttributeModifier(
                maxHealthUuid(slot), "jvt.bright_land_heart",
                MAX_HEALTH_PER_LEVEL * modifier.getLevel(),
                AttributeModifier.Operation.ADDITION
        ));
    }
}
