// Stand-in for the Jerotes mod class: registers its effects, entity types, items and spells.
package com.jerotes.jerotes;

import com.jerotes.jerotes.init.JerotesEntityType;
import com.jerotes.jerotes.init.JerotesItems;
import com.jerotes.jerotes.init.JerotesMobEffects;
import com.jerotes.jerotes.spell.SpellRegistry;
import com.jerotes.jerotes.spell.SpellType;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Jerotes.MODID)
public class Jerotes {
    public static final String MODID = "jerotes";

    public Jerotes() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        JerotesMobEffects.EFFECTS.register(bus);
        JerotesEntityType.ENTITIES.register(bus);
        JerotesItems.ITEMS.register(bus);
        SpellType.ALL.forEach(SpellRegistry::register);
    }
}
