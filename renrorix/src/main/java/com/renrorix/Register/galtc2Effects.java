/*
 * Declares a deferred mob effect register in the renrorix namespace with two entries, stun and
 * sakura, and each effect is built from its constructor only when the register fires on the mod
 * bus.
 */
package com.renrorix.Register;

import com.renrorix.content.effect.StunEffect;
import com.renrorix.content.effect.sakura;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class galtc2Effects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "renrorix");

    public static final RegistryObject<MobEffect> STUN = EFFECTS.register("stun", StunEffect::new);
    public static final RegistryObject<MobEffect> sakura = EFFECTS.register("sakura", sakura::new);
}
