// Stand-in for Tinkers' ModifierUtil: modifier level of a stack without building the whole tool.
package slimeknights.tconstruct.library.tools.helper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public class ModifierUtil {
    public static int getModifierLevel(ItemStack stack, ModifierId id) {
        CompoundTag tag = stack.m_41783_();
        if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable) || tag == null) {
            return 0;
        }
        return tag.m_128469_(ToolStack.TAG_MODIFIERS).m_128451_(id.toString());
    }
}
