// Stand-in for Jerotes' SpellTypeInterface: what a kind of spell is and what it does when cast.
package com.jerotes.jerotes.spell;

public interface SpellTypeInterface {
    String getId();

    MagicType getMagicType();

    int getCastingTicks();

    boolean isMelee();

    boolean isConcentration();

    /** Cast cooldown (ticks) the caster gets after a successful cast. */
    int getCooldown();

    /** Does the spell's work on its target; true when it took effect. */
    boolean cast(MagicSpell spell);
}
