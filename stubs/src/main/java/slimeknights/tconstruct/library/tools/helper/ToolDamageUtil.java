// Stand-in for Tinkers' ToolDamageUtil: durability loss through the TOOL_DAMAGE hooks, and repair.
package slimeknights.tconstruct.library.tools.helper;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.behavior.ToolDamageModifierHook;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class ToolDamageUtil {
    /** Damages the tool; returns true when this broke it. */
    public static boolean damage(IToolStackView tool, int amount, @Nullable LivingEntity entity, @Nullable ItemStack stack) {
        // There is no creative-mode check, unlike vanilla's ItemStack.hurtAndBreak. A creative
        // player's tool therefore still loses durability here.
        if (amount <= 0 || tool.isBroken()) {
            return false;
        }
        for (ModifierEntry entry : tool.getModifierList()) {
            for (ToolDamageModifierHook hook : entry.getHooks(ModifierHooks.TOOL_DAMAGE)) {
                amount = hook.onDamageTool(tool, entry, amount, entity);
                if (amount <= 0) {
                    return false;
                }
            }
        }
        tool.setDamage(tool.getDamage() + amount);
        return tool.isBroken();
    }

    public static void repair(IToolStackView tool, int amount) {
        if (amount > 0) {
            tool.setDamage(tool.getDamage() - amount);
        }
    }
}
