/*
 * Tests the server-side flight rule of the celestial modifier on TConstruct plate armour. Each
 * test ticks the shared server and reads the f_35936_ and f_35935_ ability flags, the persistent
 * KEY_USED counter, the player's messages and the item tooltip. The class sets a 2-second budget
 * (40 ticks) and a 1-second cooldown (20 ticks) once; the tooltip test changes the budget and sets
 * it back. celestial builds a piece with the modifier at level 1 through TestGame.tool, and
 * lastLine and lastMessage read the newest tooltip line or chat message.
 */
package com.renrorix.flight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrorix.GaltcConfig;
import com.renrorix.TestGame;
import com.renrorix.modifiers.Celestial;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.TConstruct;

class CelestialFlightTest {
    @BeforeAll
    static void start() {
        TestGame.start();
        GaltcConfig.COMMON.AOSORA_FLIGHT_BUDGET_SECONDS.set(2);
        GaltcConfig.COMMON.AOSORA_FLIGHT_COOLDOWN_SECONDS.set(1);
    }

    static ItemStack celestial(Item piece) {
        return TestGame.tool(piece, "celestial", 1);
    }

    static String lastMessage(Player player) {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    @Test
    void wearingCelestialGivesFlightUntilTheBudgetIsSpentThenACooldown() {
        ServerPlayer player = TestGame.player(0, 0);
        Abilities abilities = player.m_150110_();
        player.m_8061_(EquipmentSlot.HEAD, celestial(TConstruct.PLATE_HELMET.get()));
        TestGame.server.tick();
        assertTrue(abilities.f_35936_);
        assertEquals("§b苍彼飞行已启用（上限 0:02）", lastMessage(player));

        abilities.f_35935_ = true;
        // 39 flying ticks use 39 of the 40 budget ticks; the 40th tick clears both flags and
        // reports the 1-second cooldown.
        TestGame.server.tick(39);
        assertTrue(abilities.f_35935_);
        assertEquals(39, player.getPersistentData().m_128451_(Celestial.KEY_USED));
        TestGame.server.tick();
        assertFalse(abilities.f_35936_);
        assertFalse(abilities.f_35935_);
        assertEquals("§b苍彼飞行已耗尽，冷却 0:01", lastMessage(player));

        // The cooldown ends on its 20th tick, when flight is granted back with a message.
        TestGame.server.tick(19);
        assertFalse(abilities.f_35936_);
        TestGame.server.tick();
        assertTrue(abilities.f_35936_);
        assertEquals("§b苍彼飞行已恢复", lastMessage(player));

        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        TestGame.server.tick();
        assertFalse(abilities.f_35936_);
    }

    @Test
    void creativeAndSpectatorPlayersAreLeftAlone() {
        ServerPlayer player = TestGame.player(1, 0);
        player.m_143403_(GameType.CREATIVE);
        player.m_150110_().f_35935_ = true;
        player.m_8061_(EquipmentSlot.CHEST, celestial(TConstruct.PLATE_CHESTPLATE.get()));
        // 60 ticks is past the 40-tick budget, yet creative flight is left as it was: nothing is
        // sent and no counter is even created.
        TestGame.server.tick(60);
        assertTrue(player.m_150110_().f_35935_);
        assertTrue(player.messages.isEmpty());
        assertFalse(player.getPersistentData().m_128441_(Celestial.KEY_USED));

        player.m_143403_(GameType.SPECTATOR);
        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        TestGame.server.tick();
        // Taking off the last piece in spectator mode does not clear f_35936_.
        assertTrue(player.m_150110_().f_35936_);
        assertTrue(player.messages.isEmpty());
    }

    @Test
    void flightLastsWhileAnyPieceIsWornAndEachTickIsCountedOnce() {
        ServerPlayer player = TestGame.player(2, 0);
        ItemStack boots = celestial(TConstruct.PLATE_BOOTS.get());
        player.m_8061_(EquipmentSlot.HEAD, celestial(TConstruct.PLATE_HELMET.get()));
        player.m_8061_(EquipmentSlot.FEET, boots);
        TestGame.server.tick();
        player.m_150110_().f_35935_ = true;
        TestGame.server.tick(10);
        // Helmet and boots both carry the modifier, yet ten ticks add only ten to the counter.
        assertEquals(10, player.getPersistentData().m_128451_(Celestial.KEY_USED));

        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        TestGame.server.tick();
        assertTrue(player.m_150110_().f_35935_);
        player.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        TestGame.server.tick();
        assertFalse(player.m_150110_().f_35936_);
        // The tick with only the helmet removed still counts, bringing the counter to 11; the tick
        // the boots come off counts nothing.
        assertEquals(11, player.getPersistentData().m_128451_(Celestial.KEY_USED));

        // Putting a piece back on grants flight again with the partly spent budget.
        player.m_8061_(EquipmentSlot.FEET, boots);
        TestGame.server.tick();
        assertEquals("§b苍彼飞行已启用（上限 0:02）", lastMessage(player));
        player.m_150110_().f_35935_ = true;
        TestGame.server.tick();
        // The counter goes on from 11 instead of restarting, even though the message shows the
        // full 0:02 limit.
        assertEquals(12, player.getPersistentData().m_128451_(Celestial.KEY_USED));
    }

    @Test
    void theTooltipShowsTheRuleWhatIsLeftOrTheCooldown() {
        Minecraft mc = Minecraft.m_91087_();
        // With no client player, the tooltip states the rule.
        mc.f_91074_ = null;
        ItemStack helmet = celestial(TConstruct.PLATE_HELMET.get());
        assertEquals("§b飞行上限 0:02，冷却 0:01（穿甲后生效）", lastLine(helmet));
        // Config values below one second count as one second.
        GaltcConfig.COMMON.AOSORA_FLIGHT_BUDGET_SECONDS.set(0);
        assertEquals("§b飞行上限 0:01，冷却 0:01（穿甲后生效）", lastLine(helmet));
        GaltcConfig.COMMON.AOSORA_FLIGHT_BUDGET_SECONDS.set(2);

        ServerPlayer player = TestGame.player(3, 0);
        mc.f_91074_ = player;
        // A client player who has not flown yet still sees the rule.
        assertEquals("§b飞行上限 0:02，冷却 0:01（穿甲后生效）", lastLine(helmet));
        player.m_8061_(EquipmentSlot.HEAD, helmet);
        TestGame.server.tick();
        player.m_150110_().f_35935_ = true;
        TestGame.server.tick(21);
        // After 21 of the 40 ticks, 19 remain, less than a second, and the tooltip shows 0:01.
        assertEquals("§b飞行剩余 0:01", lastLine(helmet));
        TestGame.server.tick(19);
        // 19 more ticks reach 40, so the tooltip switches to the 20-tick cooldown.
        assertEquals("§b飞行冷却 0:01", lastLine(helmet));
        // Cleared so this client player does not carry into other tests.
        mc.f_91074_ = null;
    }

    static String lastLine(ItemStack stack) {
        // Builds the tooltip for whichever player the client currently holds, null included.
        var lines = stack.m_41651_(Minecraft.m_91087_().f_91074_, TooltipFlag.f_256752_);
        return lines.get(lines.size() - 1).getString();
    }
}
