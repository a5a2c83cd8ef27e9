/*
 * Holds the Tinkers' Construct modifier register for the renrorix namespace and five modifier
 * handles, each bound to an id and a constructor reference. The handles are created when the class
 * loads, but the modifiers are constructed only after BomdCompat.init attaches MODIFIERS to the
 * mod event bus. Other code, such as the laser renderer, reads modifier ids from these handles.
 */
package com.renrorix.compat.bomd;

import com.renrorix.compat.bomd.modifiers.AncientAnimaModifier;
import com.renrorix.compat.bomd.modifiers.BlazingEyeModifier;
import com.renrorix.compat.bomd.modifiers.ObsidianHeartModifier;
import com.renrorix.compat.bomd.modifiers.SoulHeartModifier;
import com.renrorix.compat.bomd.modifiers.VoidThornModifier;

import slimeknights.tconstruct.library.modifiers.util.ModifierDeferredRegister;
import slimeknights.tconstruct.library.modifiers.util.StaticModifier;

/**
 * BOMD 联动的词条注册，词条 ID 位于 {@code renrorix} 命名空间下。
 *
 * <p>方块 {@code obsidian_spike} 单独注册于 {@link BomdBlocks}。
 * 两者均由 {@link BomdCompat#init} 注册到事件总线。
 */
public final class BomdModifiers {

    /**
     * Must be attached to the mod event bus before the handles below resolve; BomdCompat.init does
     * this only when the other mod is loaded.
     */
    public static final ModifierDeferredRegister MODIFIERS =
            ModifierDeferredRegister.create("renrorix");

    /**
     * Constructor references defer creating each modifier instance until the register fires, so
     * loading this class builds no modifier.
     */
    public static final StaticModifier<SoulHeartModifier> soulHeart =
            MODIFIERS.register("soul_heart", SoulHeartModifier::new);
    public static final StaticModifier<AncientAnimaModifier> ancientAnima =
            MODIFIERS.register("ancient_anima", AncientAnimaModifier::new);
    public static final StaticModifier<VoidThornModifier> voidThorn =
            MODIFIERS.register("void_thorn", VoidThornModifier::new);
    public static final StaticModifier<ObsidianHeartModifier> obsidianHeart =
            MODIFIERS.register("obsidian_heart", ObsidianHeartModifier::new);
    public static final StaticModifier<BlazingEyeModifier> blazingEye =
            MODIFIERS.register("blazing_eye", BlazingEyeModifier::new);

    private BomdModifiers() {}
}
