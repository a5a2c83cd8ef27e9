/*
 * Starts the test game without the Touhou Little Maid mod and checks that the compat layer stays
 * off: none of the three maid modifier ids is registered under the renrorix namespace,
 * LittleMaidCompat reports inactive and the maid task index is empty.
 */
package com.renrorix.littlemaid;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.renrorix.TestGame;
import com.renrorix.compat.littlemaid.LittleMaidCompat;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

/** Touhou Little Maid absent: no maid modifiers and no maid task. */
class LittleMaidAbsentTest {
    @Test
    void initRegistersNothingWithoutTheMod() {
        // No mod ids are passed, unlike LittleMaidTest, which starts with touhou_little_maid.
        TestGame.start();
        for (String id : List.of("love_grows", "true_love", "one_heart")) {
            assertFalse(ModifierManager.contains(new ModifierId("renrorix", id)), id);
        }
        assertFalse(LittleMaidCompat.isActive());
        assertTrue(TaskManager.getTaskIndex().isEmpty());
    }
}
