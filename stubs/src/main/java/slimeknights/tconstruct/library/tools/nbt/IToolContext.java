// Stand-in for Tinkers' IToolContext: read access to a tool's item, materials, modifiers and persistent data.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.List;
import net.minecraft.world.item.Item;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;

public interface IToolContext {
    Item getItem();

    MaterialNBT getMaterials();

    ModifierNBT getModifiers();

    ModDataNBT getPersistentData();

    default List<ModifierEntry> getModifierList() {
        return getModifiers().getModifiers();
    }

    default int getModifierLevel(ModifierId id) {
        return getModifiers().getLevel(id);
    }

    default int getModifierLevel(Modifier modifier) {
        return getModifierLevel(modifier.getId());
    }
}
