/*
 * Declares a Tinkers' Construct modifier register under the renrorix namespace and registers five
 * modifiers in it, keeping each as a static handle that other code can reference.
 */
package com.renrorix.compat.relicward;

import com.renrorix.compat.relicward.modifiers.ArmorFractureModifier;
import com.renrorix.compat.relicward.modifiers.BellWardModifier;
import com.renrorix.compat.relicward.modifiers.EchoSlamModifier;
import com.renrorix.compat.relicward.modifiers.PuppetSummonModifier;
import com.renrorix.compat.relicward.modifiers.ResonantWaveModifier;

import slimeknights.tconstruct.library.modifiers.util.ModifierDeferredRegister;
import slimeknights.tconstruct.library.modifiers.util.StaticModifier;

/**
 * The modifiers are added to the register when this class initialises. RelicWardCompat.init
 * triggers that, and only once relicward is known to be loaded.
 */
public final class RelicWardModifiers {
    /**
     * This must stay above the fields below, because static initialisers run in textual order and
     * would otherwise see a null register.
     */
    public static final ModifierDeferredRegister MODIFIERS =
            ModifierDeferredRegister.create("renrorix");
    /**
     * Each id is joined to the register's namespace, such as renrorix:echo_slam, and the
     * constructor is passed by reference, so no modifier is built here.
     */
    public static final StaticModifier<EchoSlamModifier> echoSlam =
            MODIFIERS.register("echo_slam", EchoSlamModifier::new);
    public static final StaticModifier<BellWardModifier> bellWard =
            MODIFIERS.register("bell_ward", BellWardModifier::new);
    public static final StaticModifier<ArmorFractureModifier> armorFracture =
            MODIFIERS.register("armor_fracture", ArmorFractureModifier::new);
    public static final StaticModifier<PuppetSummonModifier> puppetSummon =
            MODIFIERS.register("puppet_summon", PuppetSummonModifier::new);
    public static final StaticModifier<ResonantWaveModifier> resonantWave =
            MODIFIERS.register("resonant_wave", ResonantWaveModifier::new);

    /**
     * Private, so the class serves only as a static holder.
     */
    private RelicWardModifiers() {
    }
}
