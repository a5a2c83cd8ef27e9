// Stand-in for Tinkers' EquipmentContext: an entity and the tools it wears or holds.
package slimeknights.tconstruct.library.tools.context;

import javax.annotation.Nullable;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public class EquipmentContext {
    private final LivingEntity entity;

    public EquipmentContext(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public Level getLevel() {
        return entity.m_9236_();
    }

    /** The tool in the slot, or null when the slot holds no modifiable item. */
    @Nullable
    public IToolStackView getToolInSlot(EquipmentSlot slot) {
        return toolOf(entity.m_6844_(slot));
    }

    /** Like getToolInSlot, but also null for a broken tool. */
    @Nullable
    public IToolStackView getValidTool(EquipmentSlot slot) {
        IToolStackView tool = getToolInSlot(slot);
        return tool == null || tool.isBroken() ? null : tool;
    }

    @Nullable
    static IToolStackView toolOf(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() instanceof IModifiable ? ToolStack.from(stack) : null;
    }
}
