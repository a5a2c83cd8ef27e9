/*
 * Supplies fire-affinity fractions to FireAffinityModifier and adds a validation hook that rejects
 * tools lacking a matching material. The Armor and Melee subclasses reuse both the hook and the
 * check, overriding only one fraction each.
 */
package com.renrorix.jvt.modifiers;

import com.renrorix.compat.jerotes.FireAffinityModifier;

import net.minecraft.network.chat.Component;

import slimeknights.tconstruct.library.materials.definition.MaterialId;
import slimeknights.tconstruct.library.materials.definition.MaterialVariant;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.build.ValidateModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 焰力仓：火焰亲和（见 FireAffinityModifier），火焰伤害减免 15%、火焰增伤 20%；
 * 工具材料须含 renrorix:serpon_alloy。
 */
public class SerponPowerhouseModifier extends FireAffinityModifier implements ValidateModifierHook {
    /**
     * Any material matching renrorix:serpon_alloy passes validation. The Armor and Melee subclasses
     * inherit this requirement.
     */
    private static final MaterialId SERPON = new MaterialId("renrorix", "serpon_alloy");

    @Override public float fireTakenReduction() { return 0.15f; }
    @Override public float fireDealtBonus() { return 0.20f; }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // Calling super first keeps whatever hooks FireAffinityModifier registers; without it,
        // only validation would be registered.
        super.registerHooks(hookBuilder);
        hookBuilder.addHook(this, ModifierHooks.VALIDATE);
    }

    @Override
    public Component validate(IToolStackView tool, ModifierEntry modifier) {
        // Returns null on the first matching material; with no match, including an empty list, the
        // translatable message marks the tool as invalid.
        for (MaterialVariant variant : tool.getMaterials().getList()) {
            if (variant.matches(SERPON)) return null;
        }
        return Component.m_237115_("modifier.jvt.serpon_powerhouse.requirements");
    }
}
