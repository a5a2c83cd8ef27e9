/*
 * Tests fire affinity with Jer's helpers: fire damage a player deals grows with the fire-affinity
 * levels in hand and armour, and burning damage taken is cut for each worn piece. fireBoltDamage
 * casts a level-1 fire bolt from an off-hand scroll at a vex three blocks ahead. burnDamage sets
 * the player alight and runs one server tick.
 */
package com.renrorix.jerotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.renrorix.TestGame;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.TConstruct;

class FireAffinityTest {
    @BeforeAll
    static void load() {
        Jer.start();
    }

    /** The player casts a level-1 fire bolt (4 fire damage) from a scroll at a vex three blocks ahead. */
    static float fireBoltDamage(ServerPlayer player) {
        Vex vex = Jer.vex(player.m_20185_(), player.m_20189_() + 3);
        vex.m_6034_(vex.m_20185_(), 65.2, vex.m_20189_());
        player.m_8061_(EquipmentSlot.OFFHAND, Jer.scroll("jerotes_fire_bolt", 1, 1));
        player.m_21206_().m_41720_().m_7203_(TestGame.level, player, InteractionHand.OFF_HAND);
        // Damage is counted against 14 health, so the vex is taken to start at 14.
        return 14.0F - vex.m_21223_();
    }

    /** Health the player loses to one second of burning (1 on_fire damage, through armour). */
    static float burnDamage(ServerPlayer player) {
        player.m_20254_(1);
        TestGame.server.tick();
        return 20.0F - player.m_21223_();
    }

    @Test
    void fireDamageDealtGrowsWithLevelsInHandsAndArmourAndTakenIsCutPerPiece() {
        ServerPlayer player = TestGame.player(-6.5, -7.5);
        player.m_8061_(EquipmentSlot.MAINHAND, Jer.sword("fire_apostle", 2));
        player.m_8061_(EquipmentSlot.HEAD, Jer.with(TConstruct.PLATE_HELMET.get(), "serpon_powerhouse", 1));
        // The sword at level 2 gives 0.3 × 2 and the serpon_powerhouse helmet gives 0.2, so the
        // bolt deals 4 × 1.8 = 7.2.
        assertEquals(4 * (1 + 0.3F * 2 + 0.2F), fireBoltDamage(player), 1e-4); // any fire affinity counts

        ServerPlayer worn = TestGame.player(-2.5, -7.5);
        worn.m_8061_(EquipmentSlot.HEAD, Jer.with(TConstruct.PLATE_HELMET.get(), "fire_apostle", 1));
        worn.m_8061_(EquipmentSlot.CHEST, Jer.with(TConstruct.PLATE_CHESTPLATE.get(), "fire_apostle", 1));
        // Two pieces of the same kind add their cuts, so 1 - 0.4 = 0.6 is taken.
        assertEquals(1 - 0.2F * 2, burnDamage(worn), 1e-4);
    }

    @Test
    void theArmourVariantAddsNoBonusAndEachKindCutsOnItsOwn() {
        ServerPlayer player = TestGame.player(2.5, -7.5);
        player.m_8061_(EquipmentSlot.HEAD, Jer.with(TConstruct.PLATE_HELMET.get(), "fire_apostle_armor", 1));
        player.m_8061_(EquipmentSlot.CHEST, Jer.with(TConstruct.PLATE_CHESTPLATE.get(), "fire_apostle", 1));
        player.m_8061_(EquipmentSlot.LEGS, Jer.with(TConstruct.PLATE_LEGGINGS.get(), "fire_apostle_melee", 1));
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42616_));
        // Chest and legs add 0.3 each, so the bolt deals 4 × 1.6 = 6.4, and the armour variant on
        // the head adds nothing.
        assertEquals(4 * (1 + 0.3F + 0.3F), fireBoltDamage(player), 1e-4); // chest and legs only
        assertNull(player.m_21205_().m_41783_(), "a plain item in hand stays untagged");
        // Here two cuts of 0.8 multiply to 0.64, unlike the 0.6 that two same-kind pieces give in
        // the other test.
        assertEquals(0.8F * 0.8F, burnDamage(player), 1e-4);
    }
}
