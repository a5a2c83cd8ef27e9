// Stand-in for Tinkers' ModifierNBT: the modifiers on a tool with their levels, highest priority first.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;

public class ModifierNBT {
    public static final ModifierNBT EMPTY = new ModifierNBT(List.of());
    private final List<ModifierEntry> modifiers;

    public ModifierNBT(List<ModifierEntry> modifiers) {
        List<ModifierEntry> sorted = new ArrayList<>(modifiers);
        Collections.sort(sorted);
        this.modifiers = Collections.unmodifiableList(sorted);
    }

    public List<ModifierEntry> getModifiers() {
        return modifiers;
    }

    public int getLevel(ModifierId id) {
        for (ModifierEntry entry : modifiers) {
            if (entry.matches(id)) {
                return entry.getLevel();
            }
        }
        return 0;
    }

    /** A copy with the level of the modifier changed by the given amount (removed at 0). */
    public ModifierNBT withModifier(ModifierId id, int level) {
        List<ModifierEntry> list = new ArrayList<>();
        int newLevel = getLevel(id) + level;
        for (ModifierEntry entry : modifiers) {
            if (!entry.matches(id)) {
                list.add(entry);
            }
        }
        if (newLevel > 0) {
            list.add(new ModifierEntry(id, newLevel));
        }
        return new ModifierNBT(list);
    }

    public boolean isEmpty() {
        return modifiers.isEmpty();
    }

    /**
     * Writes one compound that maps each modifier id to its level, where Tinkers writes a list tag
     * holding one compound per modifier entry.
     */
    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        modifiers.forEach(e -> tag.m_128405_(e.getId().toString(), e.getLevel()));
        return tag;
    }

    public static ModifierNBT read(CompoundTag tag) {
        List<ModifierEntry> list = new ArrayList<>();
        for (String key : tag.m_128431_()) {
            list.add(new ModifierEntry(ModifierId.parse(key), tag.m_128451_(key)));
        }
        return new ModifierNBT(list);
    }
}
