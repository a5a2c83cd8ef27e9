// Stand-in for Tinkers' ModifierManager: the registry of modifiers by id.
package slimeknights.tconstruct.library.modifiers;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModifierManager {
    private static final Map<ModifierId, Modifier> MODIFIERS = new LinkedHashMap<>();
    public static final ModifierId EMPTY_ID = new ModifierId("tconstruct", "empty");
    public static final Modifier EMPTY = new Modifier();

    static {
        EMPTY.setId(EMPTY_ID);
    }

    public static void register(ModifierId id, Modifier modifier) {
        if (MODIFIERS.putIfAbsent(id, modifier) != null) {
            throw new IllegalStateException("Duplicate modifier " + id);
        }
        modifier.setId(id);
    }

    public static boolean contains(ModifierId id) {
        return MODIFIERS.containsKey(id);
    }

    /** The registered modifier, or EMPTY for an unknown id (as Tinkers treats missing modifiers). */
    public static Modifier getValue(ModifierId id) {
        return MODIFIERS.getOrDefault(id, EMPTY);
    }
}
