/*
 * Checks the case where the optional mod is absent. After a plain start of the test game, the
 * compat layer must report inactive, and none of the five modifier ids under the renrorix
 * namespace may be registered.
 */
package com.renrorix.relicward;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.renrorix.TestGame;
import com.renrorix.compat.relicward.RelicWardCompat;

import java.util.List;

import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

class RelicWardAbsentTest {
    @Test
    void withoutTheModNoneOfItsModifiersIsRegistered() {
        TestGame.start();
        assertFalse(RelicWardCompat.isActive());
        for (String id : List.of("echo_slam", "bell_ward", "armor_fracture", "puppet_summon", "resonant_wave")) {
            assertFalse(ModifierManager.contains(new ModifierId("renrorix", id)), id);
        }
    }
}
