/*
 * Holds the renrorix-namespace modifier register and the eight entries added to it. The entries
 * become real registrations only after MeetYourFightCompat.init attaches MODIFIERS to the mod bus.
 */
package com.renrorix.compat.meetyourfight;

import com.renrorix.compat.meetyourfight.modifiers.GutsModifier;
import com.renrorix.compat.meetyourfight.modifiers.HolyWarriorModifier;
import com.renrorix.compat.meetyourfight.modifiers.KinBondModifier;
import com.renrorix.compat.meetyourfight.modifiers.KlaroroModifier;
import com.renrorix.compat.meetyourfight.modifiers.MoonCleaveModifier;
import com.renrorix.compat.meetyourfight.modifiers.MossySpikeModifier;
import com.renrorix.compat.meetyourfight.modifiers.RoseWraithModifier;
import com.renrorix.compat.meetyourfight.modifiers.SoulEaterModifier;

import slimeknights.tconstruct.library.modifiers.util.ModifierDeferredRegister;
import slimeknights.tconstruct.library.modifiers.util.StaticModifier;

/**
 * renrorix 命名空间下的迎战联动工具修饰符。
 */
public final class MeetYourFightModifiers {

    /**
     * Static fields are initialised in source order, so this register exists before any entry
     * below adds to it. All eight entries are added as soon as the class is first touched, which
     * happens when init reads MODIFIERS.
     */
    public static final ModifierDeferredRegister MODIFIERS = ModifierDeferredRegister.create("renrorix");

    /**
     * Each string becomes a modifier id under the renrorix namespace. Renaming one changes the id
     * that data files and existing tools must use.
     */
    public static final StaticModifier<SoulEaterModifier> soulEater =
            MODIFIERS.register("soul_eater", SoulEaterModifier::new);
    public static final StaticModifier<MoonCleaveModifier> moonCleave =
            MODIFIERS.register("moon_cleave", MoonCleaveModifier::new);
    public static final StaticModifier<HolyWarriorModifier> holyWarrior =
            MODIFIERS.register("holy_warrior", HolyWarriorModifier::new);
    public static final StaticModifier<KinBondModifier> kinBond =
            MODIFIERS.register("kin_bond", KinBondModifier::new);
    public static final StaticModifier<GutsModifier> guts =
            MODIFIERS.register("guts", GutsModifier::new);
    public static final StaticModifier<MossySpikeModifier> mossySpike =
            MODIFIERS.register("mossy_spike", MossySpikeModifier::new);
    /**
     * The same class also supplies registerEvents, which MeetYourFightCompat.init calls right
     * after attaching this register.
     */
    public static final StaticModifier<RoseWraithModifier> roseWraith =
            MODIFIERS.register("rose_wraith", RoseWraithModifier::new);
    public static final StaticModifier<KlaroroModifier> klaroro =
            MODIFIERS.register("klaroro", KlaroroModifier::new);

    /**
     * The class holds only static registration state and cannot be instantiated.
     */
    private MeetYourFightModifiers() {}
}
