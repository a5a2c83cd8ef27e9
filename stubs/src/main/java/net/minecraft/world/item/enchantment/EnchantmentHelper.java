// Stand-in for Minecraft's EnchantmentHelper: reads and writes the enchantments of a stack.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return stack.m_41619_() ? 0 : stack.getEnchantmentLevel(enchantment);
    }

    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) { return stack.getAllEnchantments(); }

    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        enchantments.forEach((e, lvl) -> {
            if (lvl <= 0) return;
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("id", e.getId().toString());
            entry.m_128405_("lvl", lvl);
            list.add(entry);
        });
        if (list.isEmpty()) {
            if (stack.m_41783_() != null) stack.m_41783_().m_128473_("Enchantments");
        } else stack.m_41784_().m_128365_("Enchantments", list);
    }

    public static boolean m_44920_(ItemStack stack) { return m_44843_(Enchantments.f_44975_, stack) > 0; }
}
