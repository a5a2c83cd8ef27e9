/*
 * Grows a budding core's bud chain by random ticks. The core sits at y 70 with its down, north,
 * south and west sides blocked, a placed block above it, and a north-facing small bud on its east
 * face. With the random tick speed raised, the server ticks up to 3000 times until the cell above
 * holds a full core. Each new block seen there is recorded in order. The test then requires the
 * stages small, medium, large and full, the final core facing up with its boolean property true,
 * the sideways bud left as it was, and four matching sounds.
 */
package com.renrorix.content;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.renrorix.Register.galtcBlock;
import com.renrorix.TestGame;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

class BuddingGalCoreTest {
    @Test
    void randomTicksGrowABudChainOnAnOpenFaceKeepingTheWater() {
        ServerLevel level = TestGame.start();
        level.m_46469_().set(GameRules.f_46143_, 4096); // every random-ticking block is ticked every game tick
        BlockPos core = new BlockPos(0, 70, 0);
        level.m_46597_(core, galtcBlock.BUDDING_GAL_CORE.get().m_49966_());
        for (Direction side : List.of(Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.WEST))
            level.m_46597_(core.m_121945_(side), Blocks.f_50069_.m_49966_());
        // Of the core's six faces only up is free; east is taken by the bud placed below.
        BlockPos up = core.m_7494_(), east = core.m_121945_(Direction.EAST);
        level.m_46597_(up, Blocks.f_49990_.m_49966_());
        // A bud on the east face that faces north is not this core's to grow.
        BlockState sideways = galtcBlock.SMALL_GAL_CORE_BUD.get().m_49966_().m_61124_(AmethystClusterBlock.f_152006_, Direction.NORTH);
        level.m_46597_(east, sideways);

        List<Block> stages = new ArrayList<>();
        // Ends as soon as the up cell holds the full core, or after 3000 ticks if it never does.
        for (int i = 0; i < 3000 && !level.m_8055_(up).m_60713_(galtcBlock.GAL_CORE.get()); i++) {
            TestGame.server.tick();
            Block now = level.m_8055_(up).m_60734_();
            // Records a block only when it is not the one first placed there and differs from the
            // last one recorded, so each stage appears once.
            if (now != Blocks.f_49990_ && (stages.isEmpty() || stages.get(stages.size() - 1) != now)) stages.add(now);
        }

        assertEquals(List.of(galtcBlock.SMALL_GAL_CORE_BUD.get(), galtcBlock.MEDIUM_GAL_CORE_BUD.get(),
                galtcBlock.LARGE_GAL_CORE_BUD.get(), galtcBlock.GAL_CORE.get()), stages);
        BlockState grown = level.m_8055_(up);
        assertEquals(Direction.UP, grown.m_61143_(AmethystClusterBlock.f_152006_));
        assertEquals(true, grown.m_61143_(AmethystClusterBlock.f_152005_));
        assertEquals(sideways, level.m_8055_(east));
        // Four sounds at y 70.5, the core's centre height, the same number as the four stage
        // changes.
        assertEquals(4, level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_144243_ && s.y() == 70.5).count());
    }
}
