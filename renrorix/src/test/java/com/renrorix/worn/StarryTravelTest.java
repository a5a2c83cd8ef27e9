/*
 * Tests how starry_travel scales with distance from the world spawn for melee, arrows, worn armour
 * and the tooltip. Players stand at x 3200 or 3205 (200 chunks out) and at -1600 (100 chunks),
 * with a control player at the origin, all in one started test game.
 */
package com.renrorix.worn;

import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renrorix.TestGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** starry_travel (melee, arrows, tooltip) and starry_travel_armor, far from the world spawn. */
class StarryTravelTest {
    @BeforeAll
    static void load() {
        TestGame.start();
    }

    @Test
    void meleeDamageGrowsWithChunksFromSpawn() {
        // 3200 blocks / 16 is 200 chunks.
        ServerPlayer far = TestGame.player(3200, 0);
        far.m_8061_(MAINHAND, Worn.sword("starry_travel", 1));
        ServerPlayer near = TestGame.player(0, 0);
        near.m_8061_(MAINHAND, Worn.sword("starry_travel", 1));
        Worn.tick(1);
        Vex farTarget = Worn.vex(3200, 64, 1), nearTarget = Worn.vex(0, 66, 1);
        List<Float> farHits = Worn.damageTaken(farTarget), nearHits = Worn.damageTaken(nearTarget);

        far.m_5706_(farTarget);
        near.m_5706_(nearTarget);

        // 1 + 6 from the sword; 200 chunks at 20 per damage add 10.
        assertEquals(List.of(17.0F), farHits);
        // At the origin there are no chunks to count, so only the sword's 7 lands.
        assertEquals(List.of(7.0F), nearHits);
    }

    @Test
    void arrowsCritFromFarAwayWithTheirBaseDamageTimesTheBonus() {
        // 200 chunks at 20 per step make the 10 steps the expectations use.
        ServerPlayer player = TestGame.player(3205, 5);
        Vex target = Worn.vex(3205, 65, 8);
        List<Float> hits = Worn.damageTaken(target);

        Worn.shoot(player, Worn.bow("starry_travel", 1));

        // 10 steps: certain crit, 0.5 + 10 * 0.1 = 1.5 times base 2, then the arrow's own hit.
        assertEquals(2, hits.size());
        assertEquals(3.0F, hits.get(0), 1e-4);
        assertTrue(hits.get(1) >= 6);
    }

    @Test
    void armourGivesArmourAndToughnessByDistanceAndTooltipShowsBonuses() {
        ServerPlayer player = TestGame.player(-1600, 0);
        Worn.wear(player, HEAD, Worn.helmet("starry_travel_armor"));
        Worn.tick(21);
        // 4 from the plate helmet, 100 chunks / 8 = 12 from the distance.
        assertEquals(16.0, player.m_21133_(Attributes.f_22284_), 1e-6);
        assertEquals(12.0, player.m_21133_(Attributes.f_22285_), 1e-6);
        player.m_8061_(HEAD, ItemStack.f_41583_);
        Worn.tick(20);
        assertEquals(0.0, player.m_21133_(Attributes.f_22284_), 1e-6);
        // Taking the helmet off clears both distance bonuses along with its own armour.
        assertEquals(0.0, player.m_21133_(Attributes.f_22285_), 1e-6);

        // The tooltip is built for the client player, so the test points it at this server player
        // at -1600.
        Minecraft.m_91087_().f_91074_ = player;
        List<Component> lines = new ArrayList<>();
        ItemStack sword = Worn.sword("starry_travel", 1);
        sword.m_41720_().m_7373_(sword, TestGame.level, lines, TooltipFlag.f_256752_);
        // Joining all lines lets each fragment match anywhere in the text.
        String text = lines.stream().map(Component::getString).reduce("", String::concat);
        // The fragments give 100 chunks, +5.0 damage (100 / 20), +50% crit chance, +100% crit
        // damage and +12 armour.
        for (String part : List.of("距离: 100 区块", "+5.0 伤害", "暴击率: +50%", "暴击伤害 +100%", "盔甲加成: +12 护甲")) {
            assertTrue(text.contains(part), text);
        }
    }
}
