/*
 * Raises two enchantments far beyond normal levels and makes the modifier require the luck upgrade
 * at level 3 or higher. updateEnchantmentLevel adds 20 per modifier level to the level queried for
 * either enchantment, while updateEnchantments puts 10 per level into the enchantment map. The
 * level requirement is declared through ModifierRequirementsModule, and validate adds no further
 * check.
 */
package com.renrorix.modifiers;

import com.renrorix.Register.galtc2Modifier;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.behavior.EnchantmentModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook;
import slimeknights.tconstruct.library.modifiers.modules.build.ModifierRequirementsModule;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.tools.data.ModifierIds;

public class SuperLuckyModifier extends Modifier implements EnchantmentModifierHook, ValidateModifierHook {
    /**
     * Minimum luck level the tool must already have; used only by the requirements module below.
     */
    private static final int REQUIRED_FORTUNE_LEVEL = 3;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.ENCHANTMENTS, ModifierHooks.VALIDATE);
        // The module rejects the modifier, under the super_lucky key, when luck is below the
        // required level, which is why validate below returns null.
        hookBuilder.addModule(ModifierRequirementsModule.builder()
                .requireUpgrade(ModifierIds.luck, REQUIRED_FORTUNE_LEVEL)
                .modifierKey(galtc2Modifier.super_lucky)
                .build());
    }

    @Override
    public int updateEnchantmentLevel(IToolStackView tool, ModifierEntry modifier, Enchantment enchantment, int level) {
        if (enchantment == Enchantments.f_44987_ || enchantment == Enchantments.f_44982_) {
            // Example: at modifier level 2, a queried level of 3 becomes 3 + 40 = 43; other
            // enchantments pass through unchanged.
            return level + modifier.getLevel() * 20;
        }
        return level;
    }

    @Override
    public void updateEnchantments(IToolStackView tool, ModifierEntry modifier, Map<Enchantment, Integer> map) {
        // At modifier level 2 each of the two enchantments gets 20 through addEnchantment.
        EnchantmentModifierHook.addEnchantment(map, Enchantments.f_44987_, modifier.getLevel() * 10);
        EnchantmentModifierHook.addEnchantment(map, Enchantments.f_44982_, modifier.getLevel() * 10);
    }

    @Nullable
    @Override
    public Component validate(IToolStackView tool, ModifierEntry modifier) {
        return null;
    }
}
