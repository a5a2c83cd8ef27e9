// Stand-in for BOMD's sound registry: the gauntlet laser charge sound.
package com.cerbon.bosses_of_mass_destruction.sound;

import com.cerbon.bosses_of_mass_destruction.BossesOfMassDestruction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers only the gauntlet laser charge sound, while the real registry holds many more of the
 * mod's sounds.
 */
public final class BMDSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, BossesOfMassDestruction.MODID);

    public static final RegistryObject<SoundEvent> GAUNTLET_LASER_CHARGE = SOUNDS.register("gauntlet_laser_charge",
            () -> SoundEvent.m_262824_(new ResourceLocation(BossesOfMassDestruction.MODID, "gauntlet_laser_charge")));

    private BMDSounds() {}
}
