// Stand-in for Tinkers' ModifiableArmorMaterial: the armour material of a Tinkers armour set, with its base stats.
package slimeknights.tconstruct.library.tools.definition;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterial;
import slimeknights.tconstruct.library.tools.nbt.StatsNBT;

public class ModifiableArmorMaterial implements ArmorMaterial {
    public static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
    private final String name;
    private final StatsNBT baseStats;

    public ModifiableArmorMaterial(String name, StatsNBT baseStats) {
        this.name = name;
        this.baseStats = baseStats;
    }

    @Override
    public String m_6082_() {
        return name;
    }

    public StatsNBT getBaseStats() {
        return baseStats;
    }
}
