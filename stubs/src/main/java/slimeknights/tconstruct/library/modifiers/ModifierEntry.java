// Stand-in for Tinkers' ModifierEntry: a modifier id with its level on a tool.
package slimeknights.tconstruct.library.modifiers;

import java.util.List;
import slimeknights.tconstruct.library.module.ModuleHook;

public record ModifierEntry(ModifierId id, int level) implements Comparable<ModifierEntry> {
    public ModifierEntry(Modifier modifier, int level) {
        this(modifier.getId(), level);
    }

    public ModifierId getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public float getEffectiveLevel() {
        return level;
    }

    public Modifier getModifier() {
        return ModifierManager.getValue(id);
    }

    public <T> List<T> getHooks(ModuleHook<T> hook) {
        return getModifier().getHooks(hook);
    }

    public boolean matches(ModifierId other) {
        return id.equals(other);
    }

    /** Higher priority first, then by id. */
    @Override
    public int compareTo(ModifierEntry other) {
        int p = Integer.compare(other.getModifier().getPriority(), getModifier().getPriority());
        return p != 0 ? p : id.toString().compareTo(other.id.toString());
    }
}
