/*
 * Declares one sound event, renrorix:ciallo, on a deferred sound register, building it from the
 * same location that Renrorix.loc gives for its registry name.
 */
package com.renrorix.Register;

import com.renrorix.Renrorix;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class galtc2Sounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "renrorix");

    public static final RegistryObject<SoundEvent> CIALLO = SOUNDS.register("ciallo",
            () -> SoundEvent.m_262824_(Renrorix.loc("ciallo")));
}
