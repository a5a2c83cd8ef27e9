/*
 * Holds the deferred modifier register that JerotesCompat.init attaches to the mod bus, and the
 * four modifiers on it: scroll casting and three fire-affinity variants.
 */
package com.renrorix.compat.jerotes;

import slimeknights.tconstruct.library.modifiers.util.ModifierDeferredRegister;
import slimeknights.tconstruct.library.modifiers.util.StaticModifier;

public final class JerotesModifiers {
    /**
     * Ids become renrorix:<name>. Renaming one changes the id stored on tools.
     */
    public static final ModifierDeferredRegister MODIFIERS = ModifierDeferredRegister.create("renrorix");

    /**
     * Each registered name becomes the id path; fire_apostle_melee and fire_apostle_armor are the
     * variants that zero out one side of the base rates.
     */
    public static final StaticModifier<ScrollCastModifier> scrollCast = MODIFIERS.register("scroll_cast", ScrollCastModifier::new);

    // 火系亲和
    public static final StaticModifier<FireApostleModifier> fireApostle = MODIFIERS.register("fire_apostle", FireApostleModifier::new);
    public static final StaticModifier<FireApostleMeleeModifier> fireApostleMelee = MODIFIERS.register("fire_apostle_melee", FireApostleMeleeModifier::new);
    public static final StaticModifier<FireApostleArmorModifier> fireApostleArmor = MODIFIERS.register("fire_apostle_armor", FireApostleArmorModifier::new);

    private JerotesModifiers() {}
}
