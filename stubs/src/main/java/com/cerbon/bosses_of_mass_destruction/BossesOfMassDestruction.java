// Stand-in for the Bosses of Mass Destruction mod class: registers its entities, particles and sounds.
package com.cerbon.bosses_of_mass_destruction;

import com.cerbon.bosses_of_mass_destruction.entity.BMDEntities;
import com.cerbon.bosses_of_mass_destruction.particle.BMDParticles;
import com.cerbon.bosses_of_mass_destruction.sound.BMDSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(BossesOfMassDestruction.MODID)
public class BossesOfMassDestruction {
    public static final String MODID = "bosses_of_mass_destruction";

    public BossesOfMassDestruction() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BMDEntities.ENTITIES.register(bus);
        BMDParticles.PARTICLES.register(bus);
        BMDSounds.SOUNDS.register(bus);
    }
}
