// Stand-in for Minecraft's ArmorMaterial: durability, defense and toughness of an armour set.
package net.minecraft.world.item;

public interface ArmorMaterial {
    default int m_266425_(ArmorItem.Type type) { return 0; }

    default int m_7366_(ArmorItem.Type type) { return 0; }

    default float m_6651_() { return 0; }

    default float m_6649_() { return 0; }

    default String m_6082_() { return ""; }
}
