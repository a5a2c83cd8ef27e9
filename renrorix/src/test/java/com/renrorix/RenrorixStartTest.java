/*
 * Starts the game with no outside mods and checks what loading produced. It confirms that the
 * mod's items, blocks, block entity, effect, sound and core Tinkers modifiers were registered and
 * that compat modifiers were left out. It also checks that both config files and the ore generator
 * file were written.
 */
package com.renrorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

class RenrorixStartTest {
    @Test
    void loadingTheModRegistersItsContentConfigsAndSetup() throws Exception {
        TestGame.start();
        assertTrue(ModList.get().isLoaded("renrorix"));
        assertTrue(ForgeRegistries.ITEMS.containsKey(Renrorix.loc("jiuhu_ingot")));
        assertTrue(ForgeRegistries.ITEMS.containsKey(Renrorix.loc("sprb_ingot")));
        // budding_gal_core is a block, so this item exists only because galtcBlock's register
        // helper adds a block item for each block.
        assertTrue(ForgeRegistries.ITEMS.containsKey(Renrorix.loc("budding_gal_core")));
        assertTrue(ForgeRegistries.BLOCKS.containsKey(Renrorix.loc("ore_generator")));
        assertTrue(ForgeRegistries.BLOCK_ENTITY_TYPES.containsKey(Renrorix.loc("ore_generator")));
        assertTrue(ForgeRegistries.MOB_EFFECTS.containsKey(Renrorix.loc("sakura")));
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(Renrorix.loc("ciallo")));
        assertTrue(ModifierManager.contains(new ModifierId("renrorix", "celestial")));
        assertTrue(ModifierManager.contains(new ModifierId("renrorix", "tianjin_zui_no_spawn")));
        // Compat content stays out while its mod is absent.
        assertFalse(ModifierManager.contains(new ModifierId("renrorix", "hag_eye")));
        assertFalse(ModifierManager.contains(new ModifierId("renrorix", "echo_slam")));

        String common = Files.readString(Path.of("run/config/renrorix-common.toml"));
        // The text matches the 600 default defined in GaltcConfig.
        assertTrue(common.contains("flightBudgetSeconds = 600"));
        assertTrue(Files.readString(Path.of("run/config/renrorix-client.toml")).contains("offsetX"));
        // Reads through the spec handle, which reflects the loaded common config rather than the
        // file text.
        assertEquals(600, GaltcConfig.COMMON.AOSORA_FLIGHT_COOLDOWN_SECONDS.get());
        assertTrue(Files.exists(Path.of("run/config/renrorix/ore_generator.json")));
    }
}
