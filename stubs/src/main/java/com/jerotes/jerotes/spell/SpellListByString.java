// Stand-in for Jerotes' SpellListByString: builds a spell instance of a given type.
package com.jerotes.jerotes.spell;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class SpellListByString {
    private SpellListByString() {}

    public static MagicSpell getSpell(int level, LivingEntity caster, Entity target, SpellTypeInterface type) {
        return new MagicSpell(level, caster, target, type);
    }
}
