// Stand-in for Minecraft's ArmorItem: an item worn in one armour slot, made of an ArmorMaterial.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    protected final ArmorMaterial material;
    protected final Type type;

    /**
     * Adds no armour or toughness attribute modifiers, unlike Minecraft's ArmorItem, so wearing it
     * protects nothing.
     */
    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.maxDamage == 0 ? properties.m_41503_(material.m_266425_(type)) : properties);
        this.material = material;
        this.type = type;
    }



    public EquipmentSlot m_40402_() { return type.m_266308_(); }



    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet"), CHESTPLATE(EquipmentSlot.CHEST, "chestplate"),
        LEGGINGS(EquipmentSlot.LEGS, "leggings"), BOOTS(EquipmentSlot.FEET, "boots");

        private final EquipmentSlot slot;
        private final String name;

        Type(EquipmentSlot slot, String name) {
            this.slot = slot;
            this.name = name;
        }

        public EquipmentSlot m_266308_() { return slot; }

    }
}
