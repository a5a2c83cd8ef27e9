/*
 * Checks that the shoujing sword and shoujing_armor each call a darisorder for their owner: one
 * when the player hits, and one when a vex hits the player. It also checks that shoujing_melee
 * calls none while three darisorders bound to the player are already nearby. darisorders counts
 * entities within 24 blocks of the player whose owner is that player.
 */
package com.renrorix.jerotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jerotes.jerotes.util.Main;
import com.jerotes.jerotesvillage.entity.MagicSummoned.Darisorder.DarisorderEntity;
import com.jerotes.jerotesvillage.init.JerotesVillageEntityType;
import com.renrorix.TestGame;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.TConstruct;

class ShoujingTest {
    @BeforeAll
    static void load() {
        Jer.start();
    }

    static List<DarisorderEntity> darisorders(ServerPlayer owner) {
        return TestGame.level.m_6443_(DarisorderEntity.class, owner.m_20191_().m_82400_(24), d -> d.getOwner() == owner);
    }

    @Test
    void aHitOrBeingHitCallsADarisorderToTheOwner() {
        ServerPlayer player = TestGame.player(0.5, 0.5);
        player.m_8061_(EquipmentSlot.MAINHAND, Jer.sword("shoujing", 1));
        player.m_8061_(EquipmentSlot.CHEST, Jer.with(TConstruct.PLATE_CHESTPLATE.get(), "shoujing_armor", 1));
        player.m_5706_(Jer.vex(1.5, 0.5));
        assertEquals(1, darisorders(player).size());
        Jer.vex(-0.5, 0.5).m_7327_(player);
        assertEquals(2, darisorders(player).size());
        assertSame(player, darisorders(player).get(0).getOwner());
    }

    @Test
    void noDarisorderIsCalledWhileThreeAreNear() {
        ServerPlayer player = TestGame.player(200.5, 0.5); // away from the other test's summons
        player.m_8061_(EquipmentSlot.MAINHAND, Jer.sword("shoujing_melee", 1));
        for (int i = 0; i < 3; i++) {
            DarisorderEntity d = JerotesVillageEntityType.DARISORDER.get().m_20615_(TestGame.level);
            d.m_6034_(203.5 + i, 64, 3.5);
            // Binds each pre-placed darisorder to the player so that the owner filter in
            // darisorders counts it.
            Main.conjureAbout(player, d);
            TestGame.level.m_7967_(d);
        }
        player.m_5706_(Jer.vex(201.5, 0.5));
        // Still three, so the hit added no fourth.
        assertEquals(3, darisorders(player).size());
    }
}
