// Stand-in for BOMD's particle registry: the obsidilith and void blossom particle types.
package com.cerbon.bosses_of_mass_destruction.particle;

import com.cerbon.bosses_of_mass_destruction.BossesOfMassDestruction;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class BMDParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, BossesOfMassDestruction.MODID);

    public static final RegistryObject<SimpleParticleType> OBSIDILITH_BURST = simple("obsidilith_burst");
    public static final RegistryObject<SimpleParticleType> OBSIDILITH_BURST_INDICATOR = simple("obsidilith_burst_indicator");
    public static final RegistryObject<SimpleParticleType> OBSIDILITH_SPIKE = simple("obsidilith_spike");
    public static final RegistryObject<SimpleParticleType> OBSIDILITH_SPIKE_INDICATOR = simple("obsidilith_spike_indicator");
    public static final RegistryObject<SimpleParticleType> OBSIDILITH_WAVE = simple("obsidilith_wave");
    public static final RegistryObject<SimpleParticleType> OBSIDILITH_WAVE_INDICATOR = simple("obsidilith_wave_indicator");
    public static final RegistryObject<SimpleParticleType> VOID_BLOSSOM_SPIKE_INDICATOR = simple("void_blossom_spike_indicator");

    private BMDParticles() {}

    private static RegistryObject<SimpleParticleType> simple(String name) {
        return PARTICLES.register(name, () -> new SimpleParticleType(true));
    }
}
