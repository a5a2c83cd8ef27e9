/*
 * Checks the two tianjin_zui modifiers against a test server that is started once for the whole
 * class. The first test gives one player a level 1 sword and places other players and two still
 * vexes around it. It then runs four ticks and checks which players lost the flag, how far each
 * vex fell and which particles appeared. The other two tests wear or hold the no-spawn variant and
 * find the field's edge from where spawns start to succeed. All tests share one level, so each
 * works far from the others, near x -500, 500 and 800.
 */
package com.renrorix.worn;

import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renrorix.TestGame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.level.GameType;


/** tianjin_zui (grounds fliers around the holder) and tianjin_zui_no_spawn (no spawns in its field). */
class TianjinZuiTest {
    @BeforeAll
    static void load() {
        TestGame.start();
    }

    @Test
    void holdingItGroundsFlyingPlayersAndPullsAirborneMobsDown() {
        // The flier and the glider are each 5 off from the holder. The creative player at -505 is
        // as far away as the flier, so only its game mode differs.
        ServerPlayer holder = TestGame.player(-500, 0), flier = TestGame.player(-495, 0), glider = TestGame.player(-500, 5);
        ServerPlayer creative = TestGame.player(-505, 0);
        holder.m_8061_(MAINHAND, Worn.sword("tianjin_zui", 1));
        flier.m_150110_().f_35936_ = true;
        flier.m_150110_().f_35935_ = true;
        glider.m_36320_();
        creative.m_143403_(GameType.CREATIVE);
        creative.m_150110_().f_35935_ = true;
        Vex near = Worn.vex(-500, 70, -5), far = Worn.vex(-500, 70, -20);
        // This count is taken before ticking, so the particle check below looks only at particles
        // added during these four ticks.
        int particles = TestGame.level.particles.size();

        Worn.tick(4);

        assertFalse(flier.m_150110_().f_35935_);
        assertFalse(glider.m_21255_());
        assertTrue(creative.m_150110_().f_35935_);
        assertFalse(near.m_20068_());
        // The near vex starts at 70 and must end below 70 - 4 * 0.4 = 68.4, so it falls more than
        // 0.4 a tick on average.
        assertTrue(near.m_20186_() < 70 - 4 * 0.4);
        // The vex 20 off in z keeps its flag and its exact height, while the one 5 off loses both,
        // so the reach ends somewhere between 5 and 20.
        assertTrue(far.m_20068_());
        assertEquals(70, far.m_20186_(), 1e-9);
        assertTrue(TestGame.level.particles.subList(particles, TestGame.level.particles.size()).stream()
                .anyMatch(p -> p.options() == ParticleTypes.f_123809_ && p.z() == near.m_20189_()));
    }

    @Test
    void theNoSpawnFieldStopsNaturalSpawnsAndNewMobsButLetsEggsAndCommandsThrough() {
        ServerPlayer player = TestGame.player(500, 0);
        Worn.wear(player, HEAD, Worn.helmet("tianjin_zui_no_spawn"));

        assertNull(EntityType.VEX.m_262496_(TestGame.level, new BlockPos(505, 64, 0), MobSpawnType.NATURAL));
        Vex walkIn = EntityType.VEX.m_20615_(TestGame.level);
        // The helmet is level 1, which gives a 10-block field by the formula in the last test.
        // This vex is added straight to the level at 9.9, just inside that edge, and is still
        // refused.
        walkIn.m_6034_(500, 64, 9.9);
        assertFalse(TestGame.level.m_7967_(walkIn));

        Vex egg = EntityType.VEX.m_262496_(TestGame.level, new BlockPos(505, 64, 0), MobSpawnType.SPAWN_EGG);
        Vex command = EntityType.VEX.m_262496_(TestGame.level, new BlockPos(495, 64, 0), MobSpawnType.COMMAND);
        assertTrue(TestGame.level.m_8791_(egg.m_20148_()) != null);
        assertNotNull(command);
        assertFalse(egg.getPersistentData().m_128441_("renrorix_spawn_allowed")); // the pass is used up
        // At 11 blocks the spawn is past the 10-block edge, so a natural spawn succeeds here.
        assertNotNull(EntityType.VEX.m_262496_(TestGame.level, new BlockPos(511, 64, 0), MobSpawnType.NATURAL));
        var cured = EntityType.VILLAGER.m_262496_(TestGame.level, new BlockPos(502, 64, 0), MobSpawnType.CONVERSION);
        assertNotNull(TestGame.level.m_8791_(cured.m_20148_()), "only monsters are kept out");
    }

    @Test
    void theFieldGrowsWithTheHighestLevelCarried() {
        ServerPlayer player = TestGame.player(800, 0);
        player.m_8061_(OFFHAND, Worn.sword("tianjin_zui_no_spawn", 3));
        Worn.wear(player, FEET, Worn.boots("tianjin_zui_no_spawn", 1));
        // level 3 (the highest, not the sum): 10 + 2 * 2 = 14 blocks
        assertNull(EntityType.VEX.m_262496_(TestGame.level, new BlockPos(813, 64, 0), MobSpawnType.NATURAL));
        // The spawn one block beyond the blocked 813 must succeed. A summed level of 4 would give
        // 10 + 2 * 3 = 16 blocks and would block it.
        assertNotNull(EntityType.VEX.m_262496_(TestGame.level, new BlockPos(814, 64, 0), MobSpawnType.NATURAL));
        player.m_6469_(TestGame.level.m_269111_().m_269425_(), 100);
        // Five blocks is well inside 14, yet the spawn succeeds after the call above, so the field
        // depends on the player's state and not only on the items carried.
        assertNotNull(EntityType.VEX.m_262496_(TestGame.level, new BlockPos(805, 64, 0), MobSpawnType.NATURAL));
    }
}
