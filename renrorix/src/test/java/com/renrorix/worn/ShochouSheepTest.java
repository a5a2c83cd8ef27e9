/*
 * Tests the shochou money drop on melee and arrow hits, shochou_armor's armour from carried money,
 * and nighttimesheep's weak-hit boost and armour top-up, on players from one started test game.
 * Random drops are found by retrying hits until dropsAround sees an item. The vex is healed to 100
 * after each try so it lives through every attempt.
 */
package com.renrorix.worn;

import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renrorix.TestGame;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import slimeknights.tconstruct.TConstruct;

/** shochou (money drops) with shochou_armor, and nighttimesheep with nighttimesheep_armor. */
class ShochouSheepTest {
    @BeforeAll
    static void load() {
        TestGame.start();
    }

    private static List<ItemEntity> dropsAround(Vex vex) {
        // A 2 by 2 column around the vex from height 60 to 70 keeps drops from other tests' vexes
        // out.
        return TestGame.level.m_45976_(ItemEntity.class, new AABB(vex.m_20185_() - 1, 60, vex.m_20189_() - 1, vex.m_20185_() + 1, 70, vex.m_20189_() + 1));
    }

    @Test
    void aHitMayDropMoneyAtTheTarget() {
        ServerPlayer player = TestGame.player(0, 0);
        player.m_8061_(MAINHAND, Worn.sword("shochou", 1));
        Vex vex = Worn.vex(0.5, 64, 1.5);
        Worn.tick(1);
        // A quarter of the hits drop: 60 tries leave a miss chance of about 3e-8.
        for (int i = 0; i < 60 && dropsAround(vex).isEmpty(); i++) {
            player.m_5706_(vex);
            vex.m_21153_(100);
            // 11 ticks let the vex's hurt cooldown pass before the next swing.
            Worn.tick(11);
        }
        List<ItemEntity> drops = dropsAround(vex);
        // The loop stops at the first drop, so exactly one stack is expected, holding 1 to 3
        // items.
        assertEquals(1, drops.size());
        ItemStack money = drops.get(0).m_32055_();
        assertEquals(Items.f_42616_, money.m_41720_());
        assertTrue(money.m_41613_() >= 1 && money.m_41613_() <= 3);
    }

    @Test
    void anArrowHitMayDropMoneyToo() {
        ServerPlayer player = TestGame.player(-6, -6);
        Vex vex = Worn.vex(-6, 65, -3);
        ItemStack bow = Worn.bow("shochou", 1);
        for (int i = 0; i < 60 && dropsAround(vex).isEmpty(); i++) {
            // The same bow stack fires every shot.
            Worn.shoot(player, bow);
            vex.m_21153_(100);
        }
        assertEquals(Items.f_42616_, dropsAround(vex).get(0).m_32055_().m_41720_());
    }

    @Test
    void shochouArmourGivesArmourPerMoneyCarriedCappedAndClearsOnUnequip() {
        ServerPlayer player = TestGame.player(3, 3);
        Worn.wear(player, HEAD, Worn.helmet("shochou_armor"));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 40));
        Worn.tick(2);
        // 40 money adds 10 armour on top of the helmet's 4, one point per 4 carried.
        assertEquals(4 + 10.0, player.m_21133_(Attributes.f_22284_), 1e-6);

        player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 64));
        Worn.tick(1);
        // 104 carried would give 26, so 20 is the cap.
        assertEquals(4 + 20.0, player.m_21133_(Attributes.f_22284_), 1e-6);

        player.m_8061_(HEAD, ItemStack.f_41583_);
        Worn.tick(1);
        // Unequipping removes the helmet's own 4 and the bonus, leaving 0.
        assertEquals(0.0, player.m_21133_(Attributes.f_22284_), 1e-6);
    }

    @Test
    void nightTimeSheepRaisesWeakHitsTowardsTheThreshold() {
        ServerPlayer player = TestGame.player(6, 0);
        player.m_8061_(MAINHAND, Worn.sword("nighttimesheep", 1));
        Vex vex = Worn.vex(6, 64, 1);
        Worn.tick(1);
        // Listening starts right before the swing, so the list holds just that swing's hit.
        List<Float> hits = Worn.damageTaken(vex);
        player.m_5706_(vex);
        assertEquals(List.of(21.0F), hits); // 7 * (10 - 7)
    }

    @Test
    void nightTimeSheepArrowsAddAHitCappedAtTheirBaseDamage() {
        ServerPlayer player = TestGame.player(-3, -6);
        Vex vex = Worn.vex(-3, 65, -3);
        List<Float> hits = Worn.damageTaken(vex);
        Worn.shoot(player, Worn.bow("nighttimesheep", 1));
        // The trait's added hit comes first and the arrow's own hit second.
        assertEquals(2, hits.size());
        assertEquals(2.0F, hits.get(0), 1e-4); // 2 * (10 - 2) capped at 2
    }

    @Test
    void nightTimeSheepArmourTopsArmourUpTo18() {
        ServerPlayer player = TestGame.player(6, 6);
        Worn.wear(player, HEAD, Worn.helmet("nighttimesheep_armor"));
        Worn.tick(2);
        // A lone helmet is topped up to 18.
        assertEquals(18.0, player.m_21133_(Attributes.f_22284_), 1e-6);

        player.m_8061_(CHEST, new ItemStack(TConstruct.PLATE_CHESTPLATE.get()));
        player.m_8061_(LEGS, new ItemStack(TConstruct.PLATE_LEGGINGS.get()));
        player.m_8061_(FEET, new ItemStack(TConstruct.PLATE_BOOTS.get()));
        Worn.tick(2);
        assertEquals(18.0, player.m_21133_(Attributes.f_22284_), 1e-6); // 16 from plates + 2
        player.m_8061_(HEAD, ItemStack.f_41583_);
        Worn.tick(1);
        // Without the helmet the top-up goes too, leaving the other plates' 12.
        assertEquals(12.0, player.m_21133_(Attributes.f_22284_), 1e-6);
    }
}
