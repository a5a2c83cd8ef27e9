// Stand-in for Jerotes' MagicType: whether a spell works on its caster or on a chosen target.
package com.jerotes.jerotes.spell;

public enum MagicType {
    SELF,
    TARGET
}
