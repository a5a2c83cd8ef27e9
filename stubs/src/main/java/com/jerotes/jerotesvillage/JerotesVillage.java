// Stand-in for the Jerotes Village mod class: registers its entity types, sounds and spells.
package com.jerotes.jerotesvillage;

import com.jerotes.jerotes.spell.SpellRegistry;
import com.jerotes.jerotesvillage.init.JerotesVillageEntityType;
import com.jerotes.jerotesvillage.init.JerotesVillageSoundEvents;
import com.jerotes.jerotesvillage.spell.OtherSpellFind;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(JerotesVillage.MODID)
public class JerotesVillage {
    public static final String MODID = "jerotesvillage";

    public JerotesVillage() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        JerotesVillageEntityType.ENTITIES.register(bus);
        JerotesVillageSoundEvents.SOUNDS.register(bus);
        OtherSpellFind.SPELLS.forEach(SpellRegistry::register);
    }
}
