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


    public static boolean m_44920_(ItemStack stack) { return m_44843_(Enchantments.f_44975_, stack) > 0; }
}
