/*
 * Holds the deferred register for the three maid-linked Tinkers modifiers under the renrorix
 * namespace, plus ModifierId constants for the same names. Entries are added during static
 * initialisation and become real modifiers only once MODIFIERS is registered on the mod event bus
 * by LittleMaidCompat.init.
 */
package com.renrorix.compat.littlemaid;

import com.renrorix.Renrorix;
import com.renrorix.compat.littlemaid.modifiers.LoveGrowsModifier;
import com.renrorix.compat.littlemaid.modifiers.OneHeartModifier;
import com.renrorix.compat.littlemaid.modifiers.TrueLoveModifier;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.util.ModifierDeferredRegister;
import slimeknights.tconstruct.library.modifiers.util.StaticModifier;

/**
 * renrorix 与车万联动的 Tinkers 修饰符延迟注册表（在 {@link LittleMaidCompat#init} 中注册到总线）。
 */
public final class LittleMaidModifiers {
    public static final ModifierDeferredRegister MODIFIERS = ModifierDeferredRegister.create("renrorix");

    /**
     * These path strings match the register calls below; change both together when renaming a
     * modifier.
     */
    public static final ModifierId LOVE_GROWS_ID = new ModifierId(Renrorix.loc("love_grows"));
    public static final ModifierId TRUE_LOVE_ID = new ModifierId(Renrorix.loc("true_love"));
    public static final ModifierId ONE_HEART_ID = new ModifierId(Renrorix.loc("one_heart"));

    /**
     * Constructors are passed as suppliers, so the modifier objects are built by the register
     * rather than when this class loads.
     */
    public static final StaticModifier<LoveGrowsModifier> loveGrows =
            MODIFIERS.register("love_grows", LoveGrowsModifier::new);
    public static final StaticModifier<TrueLoveModifier> trueLove =
            MODIFIERS.register("true_love", TrueLoveModifier::new);
    public static final StaticModifier<OneHeartModifier> oneHeart =
            MODIFIERS.register("one_heart", OneHeartModifier::new);

    private LittleMaidModifiers() {
    }
}
