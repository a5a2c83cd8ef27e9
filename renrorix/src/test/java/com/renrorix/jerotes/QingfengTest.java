/*
 * Drives the qingfeng modifier with Jerotes Village loaded. A hit on a vex should leave one insect
 * plague swarm by it, owned by the attacker, and its bites and lifetime grow with the modifier
 * level. The hit helper zeroes the vex's motion after the hit so the swarm search box stays on it.
 * healthLostIn measures the damage dealt over a run of ticks, and each test uses its own corner of
 * the world so swarms do not mix.
 */
package com.renrorix.jerotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jerotes.jerotes.entity.Other.OtherSpell.InsectPlagueEntity;
import com.renrorix.TestGame;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Vex;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.TConstruct;

class QingfengTest {
    @BeforeAll
    static void load() {
        Jer.start();
    }

    /** The player hits a vex (held where it is) and the swarms by it are returned. */
    static List<InsectPlagueEntity> hit(ServerPlayer player, Vex vex) {
        player.m_5706_(vex);
        vex.m_20334_(0, 0, 0);
        // Searches the vex's box grown by 4 blocks each way, so any swarm in range is counted, not
        // only one from this hit.
        return TestGame.level.m_6443_(InsectPlagueEntity.class, vex.m_20191_().m_82400_(4), s -> true);
    }

    static float healthLostIn(Vex vex, int ticks) {
        float health = vex.m_21223_();
        Jer.ticks(ticks);
        return health - vex.m_21223_();
    }

    @Test
    void aHitSetsASwarmOnTheTargetForTenSecondsAtLevelOne() {
        ServerPlayer player = TestGame.player(-6.5, -5.5);
        player.m_8061_(EquipmentSlot.MAINHAND, Jer.sword("qingfeng", 1));
        Vex vex = Jer.vex(-5.5, -5.5);
        List<InsectPlagueEntity> swarms = hit(player, vex);
        assertEquals(1, swarms.size());
        InsectPlagueEntity swarm = swarms.get(0);
        assertSame(player, swarm.m_269323_());
        assertEquals(3.5F, healthLostIn(vex, 5), 1e-4); // its own bite, spell level 5
        // Adding 5 and 194 ticks leaves the swarm alive 199 ticks after the hit, and it is removed
        // at 200 ticks, ten seconds at 20 ticks each.
        Jer.ticks(194);
        assertFalse(swarm.m_213877_());
        TestGame.server.tick();
        assertTrue(swarm.m_213877_());
    }

    @Test
    void atLevelThreeJerotesEventsBitesTwiceMoreEveryFiveTicks() {
        ServerPlayer player = TestGame.player(4.5, 5.5);
        player.m_8061_(EquipmentSlot.MAINHAND, Jer.sword("qingfeng", 2));
        player.m_8061_(EquipmentSlot.FEET, Jer.with(TConstruct.PLATE_BOOTS.get(), "qingfeng", 2));
        Vex vex = Jer.vex(5.5, 5.5);
        InsectPlagueEntity swarm = hit(player, vex).get(0); // level 2 + 2 / 2 = 3
        assertEquals(2, swarm.getPersistentData().m_128451_("renrorix_qingfeng_bites"));
        // Three bites every five ticks: the swarm's own bite plus the two stored extra bites, 3 ×
        // 3.5 = 10.5.
        assertEquals(3 * 3.5F, healthLostIn(vex, 5), 1e-4);
        Jer.ticks(355);
        assertFalse(swarm.m_213877_()); // twenty seconds at level 3
    }
}
