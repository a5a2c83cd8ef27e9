/*
 * Defines a Tinkers modifiable armor item that passes its constructor arguments straight through
 * and always draws the iron armor textures.
 */
package com.renrorix.content;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.tools.definition.ModifiableArmorMaterial;
import slimeknights.tconstruct.library.tools.item.armor.ModifiableArmorItem;

public class galArmorItem extends ModifiableArmorItem {

    public galArmorItem(ModifiableArmorMaterial material, ArmorItem.Type slot, Item.Properties builder) {
        super(material, slot, builder);
    }

    //todo:设计贴图路径生成
    @Nullable
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, @Nullable String type) {

        // Chooses only by slot: LEGS gets the second iron layer, every other slot the first;
        // stack, entity and type are ignored.
        return slot == EquipmentSlot.LEGS ? "minecraft:textures/models/armor/iron_layer_2.png" : "minecraft:textures/models/armor/iron_layer_1.png";
    }
}
