/*
 * Checks the flight timer overlay drawn for a player wearing a helmet with the celestial modifier.
 * Before each test the game starts, the flight budget and cooldown are set to 600 seconds, and the
 * HUD is enabled with zero offsets. The client then gets a fresh level and local player, and a
 * server player of the same name logs in wearing the helmet; logOut removes that player after the
 * test. render draws the Forge GUI into a new graphics object, and the tests compare its recorded
 * draws by index: 0 is the backing box, 6 the text and 8 the progress bar.
 */
package com.renrorix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrorix.GaltcConfig;
import com.renrorix.Renrorix;
import com.renrorix.TestGame;
import com.renrorix.network.CelestialFlightClientState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.TConstruct;

class CelestialFlightHudTest {
    static final Minecraft MC = Minecraft.m_91087_();
    ServerPlayer player;

    /** A player logs in wearing a celestial helmet; the client has its own player and level. */
    @BeforeEach
    void joinWearingCelestial() {
        TestGame.start();
        GaltcConfig.COMMON.AOSORA_FLIGHT_BUDGET_SECONDS.set(600);
        GaltcConfig.COMMON.AOSORA_FLIGHT_COOLDOWN_SECONDS.set(600);
        GaltcConfig.CLIENT.AOSORA_FLIGHT_HUD_ENABLED.set(true);
        GaltcConfig.CLIENT.AOSORA_FLIGHT_HUD_OFFSET_X.set(0);
        GaltcConfig.CLIENT.AOSORA_FLIGHT_HUD_OFFSET_Y.set(0);
        MC.f_91073_ = new ClientLevel();
        MC.f_91074_ = new LocalPlayer(MC.f_91073_, "flyer");
        player = new ServerPlayer(TestGame.level, "flyer");
        TestGame.server.m_6846_().placeNewPlayer(player);
        player.m_8061_(EquipmentSlot.HEAD, TestGame.tool(TConstruct.PLATE_HELMET.get(), "celestial", 1));
        TestGame.server.tick();
    }

    @AfterEach
    void logOut() {
        TestGame.server.m_6846_().remove(player);
    }

    static List<GuiGraphics.Draw> render(int width, int height) {
        GuiGraphics graphics = new GuiGraphics();
        new ForgeGui(MC).render(graphics, 0f, width, height);
        return graphics.draws;
    }

    @Test
    void theTimerIsDrawnAboveTheHotbarAtItsPlacePlusTheOffsets() {
        List<net.minecraft.resources.ResourceLocation> ids = new ArrayList<>(ForgeHooksClient.OVERLAYS.keySet());
        // The timer overlay must be registered directly after the hotbar overlay in the ordered
        // overlay map.
        assertEquals(ids.indexOf(VanillaGuiOverlay.HOTBAR.id()) + 1, ids.indexOf(Renrorix.loc("aosora_flight_timer")));

        List<GuiGraphics.Draw> draws = render(320, 240);
        // 82 px wide box kept 6 px from the right edge, and 4 px inside the bottom.
        assertEquals(new GuiGraphics.Draw("fill", null, 232, 216, 314, 236, 0xB80E1622, false), draws.get(0));
        // A full 600-second budget is shown as 10:00.
        assertEquals(new GuiGraphics.Draw("text", "翱翔 10:00", 246, 220, 300, 229, 0xFF8EC8E0, true), draws.get(6));
        // A full budget fills the bar from 236 to 310, 4 px inside each side of the 232 to 314
        // box.
        assertEquals(new GuiGraphics.Draw("fill", null, 236, 231, 310, 234, 0xFF2D8BB5, false), draws.get(8));

        GaltcConfig.CLIENT.AOSORA_FLIGHT_HUD_OFFSET_X.set(-100);
        GaltcConfig.CLIENT.AOSORA_FLIGHT_HUD_OFFSET_Y.set(-50);
        // An x offset of -100 moves the box's left edge from 232 to 132.
        assertEquals(132, render(320, 240).get(0).x1());
        assertEquals(168, render(320, 240).get(0).y1());
        // Any offset still keeps the box 4 px inside the screen.
        GaltcConfig.CLIENT.AOSORA_FLIGHT_HUD_OFFSET_X.set(10000);
        GaltcConfig.CLIENT.AOSORA_FLIGHT_HUD_OFFSET_Y.set(-10000);
        // At these extreme offsets the box runs from x 234 to 316 and y 4 to 24.
        assertEquals(new GuiGraphics.Draw("fill", null, 234, 4, 316, 24, 0xB80E1622, false), render(320, 240).get(0));
    }

    @Test
    void nothingIsDrawnWhenDisabledForCreativePlayersOrAfterLoggingOut() {
        // A normal timer produces ten draws, which is the baseline for the empty checks below.
        assertEquals(10, render(320, 240).size());
        GaltcConfig.CLIENT.AOSORA_FLIGHT_HUD_ENABLED.set(false);
        assertTrue(render(320, 240).isEmpty());
        GaltcConfig.CLIENT.AOSORA_FLIGHT_HUD_ENABLED.set(true);
        // Creative mode hides the timer even though the HUD is enabled.
        MC.f_91074_.setGameMode(GameType.CREATIVE);
        assertTrue(render(320, 240).isEmpty());

        // Disconnecting clears the client flight data. A new level and player with no data then
        // draw nothing.
        MC.disconnect();
        assertFalse(CelestialFlightClientState.hasData());
        MC.f_91073_ = new ClientLevel();
        MC.f_91074_ = new LocalPlayer(MC.f_91073_, "flyer");
        assertTrue(render(320, 240).isEmpty());
    }

    @Test
    void aCooldownIsShownWithoutArmourAndItsBarFillsAsItEnds() {
        // Budget 1 second and cooldown 2 seconds. After the abilities field is set and 20 ticks
        // have run, the helmet is taken off; the cooldown is still shown.
        GaltcConfig.COMMON.AOSORA_FLIGHT_BUDGET_SECONDS.set(1);
        GaltcConfig.COMMON.AOSORA_FLIGHT_COOLDOWN_SECONDS.set(2);
        player.m_150110_().f_35935_ = true;
        TestGame.server.tick(20);
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        TestGame.server.tick();

        List<GuiGraphics.Draw> draws = render(320, 240);
        assertEquals(new GuiGraphics.Draw("text", "翱翔冷却 0:02", 242, 220, 308, 229, 0xFFFF8888, true), draws.get(6));
        // At the start of the cooldown the bar is only 2 px wide, from 232 to 234.
        assertEquals(new GuiGraphics.Draw("fill", null, 232, 231, 234, 234, 0xFFE06060, false), draws.get(8));
        // Twenty client ticks count the cooldown down one second, and the bar's right edge moves
        // from 234 to 273.
        for (int i = 0; i < 20; i++) MC.tick();
        draws = render(320, 240);
        assertEquals("翱翔冷却 0:01", draws.get(6).text());
        assertEquals(273, draws.get(8).x2());
    }
}
