// Stand-in for Jerotes Village's sounds: the mace ground smashes.
package com.jerotes.jerotesvillage.init;

import com.jerotes.jerotesvillage.JerotesVillage;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class JerotesVillageSoundEvents {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, JerotesVillage.MODID);

    public static final SoundEvent MACE_SMASH_GROUND = sound("mace_smash_ground");
    public static final SoundEvent MACE_SMASH_GROUND_HEAVY = sound("mace_smash_ground_heavy");

    private JerotesVillageSoundEvents() {}

    private static SoundEvent sound(String name) {
        SoundEvent event = SoundEvent.m_262824_(new ResourceLocation(JerotesVillage.MODID, name));
        SOUNDS.register(name, () -> event);
        return event;
    }
}
