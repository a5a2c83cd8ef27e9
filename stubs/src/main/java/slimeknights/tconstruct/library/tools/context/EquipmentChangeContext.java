// Stand-in for Tinkers' EquipmentChangeContext: one slot of an entity changed from one stack to another.
package slimeknights.tconstruct.library.tools.context;

import javax.annotation.Nullable;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class EquipmentChangeContext extends EquipmentContext {
    private final EquipmentSlot changedSlot;
    private final ItemStack original;
    private final ItemStack replacement;

    public EquipmentChangeContext(LivingEntity entity, EquipmentSlot changedSlot, ItemStack original, ItemStack replacement) {
        super(entity);
        this.changedSlot = changedSlot;
        this.original = original;
        this.replacement = replacement;
    }

    public EquipmentSlot getChangedSlot() {
        return changedSlot;
    }



    @Nullable
    public IToolStackView getOriginalTool() {
        return toolOf(original);
    }

    @Nullable
    public IToolStackView getReplacementTool() {
        return toolOf(replacement);
    }
}
