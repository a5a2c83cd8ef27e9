/*
 * Starts the test game without Meet Your Fight and checks that none of its eight renrorix modifier
 * ids is registered and that MeetYourFightCompat reports inactive.
 */
package com.renrorix.meetyourfight;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.renrorix.TestGame;
import com.renrorix.compat.meetyourfight.MeetYourFightCompat;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

/** Meet Your Fight absent: none of its modifiers. */
class MeetYourFightAbsentTest {
    @Test
    void initRegistersNothingWithoutTheMod() {
        TestGame.start();
        for (String id : List.of("soul_eater", "moon_cleave", "holy_warrior", "kin_bond", "guts", "mossy_spike", "rose_wraith", "klaroro")) {
            assertFalse(ModifierManager.contains(new ModifierId("renrorix", id)), id);
        }
        assertFalse(MeetYourFightCompat.isActive());
    }
}
