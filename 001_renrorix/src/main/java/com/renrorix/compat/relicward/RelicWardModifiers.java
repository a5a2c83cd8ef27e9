package com.renrorix.compat.relicward;

import com.renrorix.compat.relicward.modifiers.BellWardModifier;
import com.renrorix.compat.relicward.modifiers.EchoSlamModifier;

import slimeknights.tconstruct.library.modifiers.util.ModifierDeferredRegister;
import slimeknights.tconstruct.library.modifiers.util.StaticModifier;

/**
 * The two modifiers are added to the register when this class initialises. RelicWardCompat.init
 * triggers that, and only once relicward is known to be loaded.
 */
public final class RelicWardModifiers {
    public static final ModifierDeferredRegister MODIFIERS =
            ModifierDeferredRegister.create("renrorix");
    public static final StaticModifier<EchoSlamModifier> echoSlam =
            MODIFIERS.register("echo_slam", EchoSlamModifier::new);
    public static final StaticModifier<BellWardModifier> bellWard =
            MODIFIERS.register("bell_ward", BellWardModifier::new);

    private RelicWardModifiers() {
    }
}
