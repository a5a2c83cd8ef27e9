// Stand-in for Tinkers' EnchantmentModifierHook: modifiers acting as enchantments on the tool.
package slimeknights.tconstruct.library.modifiers.hook.behavior;

import java.util.Map;
import net.minecraft.world.item.enchantment.Enchantment;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface EnchantmentModifierHook {
    int updateEnchantmentLevel(IToolStackView tool, ModifierEntry modifier, Enchantment enchantment, int level);

    void updateEnchantments(IToolStackView tool, ModifierEntry modifier, Map<Enchantment, Integer> map);

    static void addEnchantment(Map<Enchantment, Integer> map, Enchantment enchantment, int level) {
        map.merge(enchantment, level, Integer::sum);
    }
}
