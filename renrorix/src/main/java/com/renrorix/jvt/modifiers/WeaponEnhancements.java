/*
 * Keeps one group of weapon modifiers that exclude one another, and the check their validate hooks
 * call; ShieldBreakModifier is one caller.
 */
package com.renrorix.jvt.modifiers;

import com.renrorix.jvt.Register.JvtModifier;

import net.minecraft.network.chat.Component;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public final class WeaponEnhancements {
    private WeaponEnhancements() {}

    private static final ModifierId[] GROUP = new ModifierId[] {
            JvtModifier.SHIELD_BREAK,
            JvtModifier.CHAINSAW,
            JvtModifier.FIREPOWER,
            JvtModifier.CRAZY_AXE,
            JvtModifier.BITTER_COLD_HAMMER,
            JvtModifier.SEAWAVE_TRIDENT,
            JvtModifier.DROUGHT_WILDFIRE_SHIELD
    };

    /**
     * 在 Modifier#validate 中调用：如果存在已有“任一组内词条”，则判定当前词条不可施加。
     *
     * @return 不兼容时返回翻译文本，否则 null
     */
    public static Component validateExclusive(IToolStackView tool, ModifierEntry self) {
        for (ModifierId id : GROUP) {
            // The modifier's own id is skipped so a tool that already has it still validates; any
            // other group id at a level above 0 returns the modifier.jvt.incompatible message.
            if (!id.equals(self.getId()) && tool.getModifierLevel(id) > 0) {
                return Component.m_237115_("modifier.jvt.incompatible");
            }
        }
        return null;
    }
}
