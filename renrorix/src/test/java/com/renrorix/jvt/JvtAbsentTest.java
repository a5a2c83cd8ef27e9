/*
 * Starts the game with no extra mods and checks that no JV Tinkers fluid, item, block,
 * noble_upgrade modifier or creative tab exists.
 */
package com.renrorix.jvt;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.renrorix.TestGame;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

/** Without Jerotes Village none of JV Tinkers is registered (its own JVM: the mod loads once per JVM). */
class JvtAbsentTest {
    @Test
    void withoutJerotesVillageNothingIsRegistered() {
        // Called with no mod names, so Jerotes Village is never loaded here.
        TestGame.start();
        assertFalse(ForgeRegistries.FLUIDS.containsKey(Jvt.loc("molten_meror")));
        assertFalse(ForgeRegistries.ITEMS.containsKey(Jvt.loc("fire_apostle_ingot")));
        assertFalse(ForgeRegistries.BLOCKS.containsKey(Jvt.loc("fire_apostle_block")));
        assertFalse(ModifierManager.contains(new ModifierId("renrorix", "noble_upgrade")));
        // The tab registry must hold no jvt tab either.
        assertFalse(Registry.of(Registries.f_279569_).containsKey(Jvt.loc("jvt")));
    }
}
