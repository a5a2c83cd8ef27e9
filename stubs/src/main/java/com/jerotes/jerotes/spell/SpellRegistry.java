// Stand-in for Jerotes' SpellRegistry: spells by id, filled by the mods that add them.
package com.jerotes.jerotes.spell;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public final class SpellRegistry {
    private static final Map<String, SpellTypeInterface> SPELLS = new LinkedHashMap<>();

    private SpellRegistry() {}

    public static void register(SpellTypeInterface spell) {
        SPELLS.put(spell.getId(), spell);
    }

    public static boolean spellExists(String id) {
        return SPELLS.containsKey(id);
    }

    @Nullable
    public static SpellTypeInterface getSpellTypeById(String id) {
        return SPELLS.get(id);
    }
}
