/*
 * Checks that flight state the server computes for a player wearing celestial armour reaches
 * CelestialFlightClientState, and when packets are sent. join logs a player in through the player
 * list and gives the client a fresh level and player. wearAndFly equips a celestial helmet, ticks
 * once and then sets f_35935_ on the abilities. Every player in JOINED is removed after each test
 * and the client state is reset, so no player or packet carries over between tests.
 */
package com.renrorix.flight;

import static com.renrorix.network.CelestialFlightClientState.getCooldownRemainingTicks;
import static com.renrorix.network.CelestialFlightClientState.getUsedTicks;
import static com.renrorix.network.CelestialFlightClientState.hasData;
import static com.renrorix.network.CelestialFlightClientState.isCoolingDown;
import static com.renrorix.network.CelestialFlightClientState.isFlying;
import static com.renrorix.network.CelestialFlightClientState.isWearingArmor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrorix.GaltcConfig;
import com.renrorix.TestGame;
import com.renrorix.modifiers.Celestial;
import com.renrorix.network.CelestialFlightClientState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.TConstruct;

class CelestialFlightSyncTest {
    static final List<ServerPlayer> JOINED = new ArrayList<>();

    @BeforeAll
    static void start() {
        TestGame.start();
    }

    /** A player logs in; the client has its own player and level. */
    static ServerPlayer join(double x) {
        ServerPlayer player = new ServerPlayer(TestGame.level, "flyer");
        player.m_6034_(x, 64, 0);
        JOINED.add(player);
        TestGame.server.m_6846_().placeNewPlayer(player);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, "flyer");
        return player;
    }

    static void wearAndFly(ServerPlayer player) {
        player.m_8061_(EquipmentSlot.HEAD, CelestialFlightTest.celestial(TConstruct.PLATE_HELMET.get()));
        TestGame.server.tick();
        player.m_150110_().f_35935_ = true;
    }

    @AfterEach
    void logOut() {
        JOINED.forEach(TestGame.server.m_6846_()::remove);
        JOINED.clear();
        CelestialFlightClientState.reset();
    }

    @Test
    void theClientGetsWhatTheServerComputedAndAdvancesBetweenPackets() {
        GaltcConfig.COMMON.AOSORA_FLIGHT_BUDGET_SECONDS.set(600);
        ServerPlayer player = join(0);
        assertTrue(hasData());
        assertFalse(isWearingArmor());
        // 600 seconds at 20 ticks a second is 12000 ticks.
        assertEquals(12000, CelestialFlightClientState.getBudgetTicks());

        wearAndFly(player);
        assertTrue(isWearingArmor());
        // The tick in wearAndFly ran before f_35935_ was set, so flying shows only after the next
        // tick.
        assertFalse(isFlying());
        TestGame.server.tick();
        assertTrue(isFlying());
        assertEquals(1, getUsedTicks());
        // While flying the server refreshes every 5 ticks.
        TestGame.server.tick(4);
        // The client keeps 1 through four more server ticks and jumps to 6 on the fifth, matching
        // the server's persistent counter.
        assertEquals(1, getUsedTicks());
        TestGame.server.tick();
        assertEquals(6, getUsedTicks());
        assertEquals(player.getPersistentData().m_128451_(Celestial.KEY_USED), getUsedTicks());

        Minecraft.m_91087_().tick();
        Minecraft.m_91087_().tick();
        // Two client ticks advance the copy locally from 6 to 8 without a packet, so 12000 - 8
        // leaves 11992.
        assertEquals(8, getUsedTicks());
        assertEquals(11992, CelestialFlightClientState.getRemainingFlightTicks());
        // The client's tooltip reads the synced state.
        assertEquals("§b飞行剩余 10:00 / 10:00（飞行中）", CelestialFlightTest.lastLine(player.m_6844_(EquipmentSlot.HEAD)));
    }

    @Test
    void loginRespawnAndDimensionChangeForceAPacket() {
        ServerPlayer player = join(1);
        // The client's copy is cleared so that a new packet shows.
        CelestialFlightClientState.reset();
        TestGame.server.tick();
        // A tick with nothing changed sends nothing, so hasData stays false until the dimension
        // change and the respawn each send a packet.
        assertFalse(hasData());

        player.m_8999_(TestGame.server.addLevel(Level.f_46429_), 0, 64, 0, 0, 0);
        assertTrue(hasData());
        CelestialFlightClientState.reset();
        TestGame.server.tick();
        assertFalse(hasData());
        // respawn returns a new player, which also needs logging out after the test.
        JOINED.add(TestGame.server.m_6846_().respawn(player, false));
        assertTrue(hasData());
    }

    @Test
    void aPlayerWithNothingToReportGetsNoPacket() {
        ServerPlayer player = TestGame.player(2, 0);
        JOINED.add(player);
        TestGame.server.tick(3);
        // This player wears no celestial piece, so three ticks send no packet; equipping one makes
        // the next tick send one.
        assertFalse(hasData());
        wearAndFly(player);
        assertTrue(hasData());
        assertTrue(isWearingArmor());
    }

    @Test
    void theCooldownIsSyncedEveryTenTicksAndCreativePlayersReportNothing() {
        GaltcConfig.COMMON.AOSORA_FLIGHT_BUDGET_SECONDS.set(1);
        GaltcConfig.COMMON.AOSORA_FLIGHT_COOLDOWN_SECONDS.set(2);
        ServerPlayer player = join(3);
        wearAndFly(player);
        // With a one-second budget, 20 flying ticks spend it all and start the 40-tick cooldown
        // that the two-second setting gives.
        TestGame.server.tick(20);
        assertTrue(isCoolingDown());
        assertFalse(isFlying());
        assertEquals(40, getCooldownRemainingTicks());
        assertEquals(40, CelestialFlightClientState.getCooldownTotalTicks());
        TestGame.server.tick(9);
        assertEquals(40, getCooldownRemainingTicks());
        TestGame.server.tick();
        // The cooldown is resent every ten ticks. It stays at 40 for nine ticks and reads 30 on
        // the tenth, and a client tick then lowers it to 29 locally.
        assertEquals(30, getCooldownRemainingTicks());
        Minecraft.m_91087_().tick();
        assertEquals(29, getCooldownRemainingTicks());
        assertEquals(0, getUsedTicks());

        player.m_143403_(GameType.CREATIVE);
        // Switching to creative makes the next packet clear both the cooldown and the wearing
        // flag.
        TestGame.server.tick();
        assertFalse(isCoolingDown());
        assertFalse(isWearingArmor());
    }
}
