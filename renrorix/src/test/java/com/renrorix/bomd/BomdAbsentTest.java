/*
 * Starts the test game without the boss mod loaded and checks that its compat layer reports itself
 * inactive. None of the five compat modifiers may appear in the modifier manager, and the obsidian
 * spike block must be missing from the block registry.
 */
package com.renrorix.bomd;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.renrorix.Renrorix;
import com.renrorix.TestGame;
import com.renrorix.compat.bomd.BomdCompat;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraftforge.registries.ForgeRegistries;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

class BomdAbsentTest {
    @Test
    void withoutTheModNothingOfItsCompatIsRegistered() {
        TestGame.start();
        assertFalse(BomdCompat.isActive());
        // These are the same five ids that BomdTest expects to find registered once the mod is
        // loaded.
        for (String id : List.of("soul_heart", "ancient_anima", "void_thorn", "obsidian_heart", "blazing_eye")) {
            assertFalse(ModifierManager.contains(new ModifierId("renrorix", id)), id);
        }
        assertFalse(ForgeRegistries.BLOCKS.containsKey(Renrorix.loc("obsidian_spike")));
    }
}
