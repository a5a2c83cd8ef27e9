/*
 * Exercises the saya modifiers with Jerotes Village loaded. A melee hit, an arrow from a saya
 * longbow and a hit taken in saya_armor each summon an unclean tentacle owned by the player, with
 * its attack taken from the weapon or fixed at 20 for defense. saya_melee armour summons nothing
 * when hit. Melee summons wait out a 40-tick cooldown that defensive summons do not share. The two
 * helpers count tentacles in a column around a point, so each test keeps to its own quadrant.
 */
package com.renrorix.jerotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jerotes.jerotesvillage.entity.Other.MagicAboutMob.UncleanTentacleEntity;
import com.renrorix.TestGame;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.TConstruct;

class SayaTest {
    @BeforeAll
    static void load() {
        Jer.start();
    }

    static List<UncleanTentacleEntity> tentaclesBy(Entity e) {
        return tentaclesAt(e.m_20185_(), e.m_20189_());
    }

    static List<UncleanTentacleEntity> tentaclesAt(double x, double z) {
        // The box reaches 2.5 blocks to each side of the point and spans y 60 to 70, around the
        // height 64 at which the helpers spawn mobs.
        return TestGame.level.m_6443_(UncleanTentacleEntity.class, new AABB(x - 2.5, 60, z - 2.5, x + 2.5, 70, z + 2.5), t -> true);
    }

    @Test
    void meleeHitSpawnsATentacleByTheTargetOwnedByTheAttacker() {
        ServerPlayer player = TestGame.player(-6.5, -6.5);
        player.m_8061_(EquipmentSlot.MAINHAND, Jer.sword("saya", 1));
        Vex vex = Jer.vex(-5.5, -6.5);
        player.m_5706_(vex);
        List<UncleanTentacleEntity> tentacles = tentaclesBy(vex);
        assertEquals(1, tentacles.size());
        UncleanTentacleEntity tentacle = tentacles.get(0);
        assertSame(player, tentacle.getOwner());
        // The tentacle is aimed at the struck vex from the moment it spawns, which is why the very
        // next tick already hurts the vex.
        assertSame(vex, tentacle.m_5448_());
        assertEquals(3.0, tentacle.m_21133_(Attributes.f_22281_)); // half the sword's attack 6
        float health = vex.m_21223_();
        TestGame.server.tick();
        assertTrue(vex.m_21223_() < health); // the tentacle lashes it
        assertSame(tentacle, vex.m_21188_());
    }

    @Test
    void anArrowFromASayaLauncherSpawnsATentacleWithHalfItsProjectileDamage() {
        ServerPlayer player = TestGame.player(6.5, -7.5);
        ItemStack bow = Jer.with(TConstruct.LONGBOW.get(), "saya", 1);
        player.m_8061_(EquipmentSlot.MAINHAND, bow);
        player.m_150109_().m_36054_(new ItemStack(Items.f_42412_, 4));
        Vex vex = Jer.vex(6.5, -3.5);
        // The vex stands 4 blocks from the player along z and is lifted to y 65.2 before the bow
        // is drawn.
        vex.m_6034_(6.5, 65.2, -3.5);
        // The bow is drawn for 20 ticks and then let go, and the arrow gets 3 ticks to reach the
        // vex before tentacles are counted.
        bow.m_41720_().m_7203_(TestGame.level, player, InteractionHand.MAIN_HAND);
        Jer.ticks(20);
        player.m_21253_();
        Jer.ticks(3);
        List<UncleanTentacleEntity> tentacles = tentaclesBy(vex);
        assertEquals(1, tentacles.size());
        assertSame(player, tentacles.get(0).getOwner());
        assertEquals(1.0, tentacles.get(0).m_21133_(Attributes.f_22281_)); // half the longbow's projectile damage 2
    }

    @Test
    void beingHitInSayaArmorSpawnsADefendingTentacleWithAttack20AndSayaMeleeArmorDoesNot() {
        ServerPlayer player = TestGame.player(-6.5, 6.5);
        player.m_8061_(EquipmentSlot.CHEST, Jer.with(TConstruct.PLATE_CHESTPLATE.get(), "saya_armor", 1));
        Vex vex = Jer.vex(-5.5, 6.5);
        vex.m_7327_(player);
        List<UncleanTentacleEntity> tentacles = tentaclesBy(player);
        assertEquals(1, tentacles.size());
        assertSame(player, tentacles.get(0).getOwner());
        assertSame(vex, tentacles.get(0).m_5448_());
        assertEquals(20.0, tentacles.get(0).m_21133_(Attributes.f_22281_));

        // This second player is 5 blocks east, so its 5-block search box only touches the first
        // player's box.
        ServerPlayer other = TestGame.player(-1.5, 6.5);
        other.m_8061_(EquipmentSlot.CHEST, Jer.with(TConstruct.PLATE_CHESTPLATE.get(), "saya_melee", 1));
        Jer.vex(-1.5, 5.5).m_7327_(other);
        // Health below 20 proves the hit landed, so finding no tentacle means saya_melee did not
        // react, not that the hit missed.
        assertTrue(other.m_21223_() < 20.0F);
        assertEquals(0, tentaclesBy(other).size());
    }

    @Test
    void meleeSummonsWaitFortyTicksButDefenseKeepsItsOwnCooldown() {
        ServerPlayer player = TestGame.player(6.5, 6.5);
        player.m_8061_(EquipmentSlot.MAINHAND, Jer.sword("saya", 1));
        player.m_8061_(EquipmentSlot.CHEST, Jer.with(TConstruct.PLATE_CHESTPLATE.get(), "saya_armor", 1));
        // Two hits in the same tick on fresh vexes at one spot: the second falls inside the
        // 40-tick melee cooldown, so only one tentacle appears.
        player.m_5706_(Jer.vex(6.5, 2.5));
        player.m_5706_(Jer.vex(6.5, 2.5));
        assertEquals(1, tentaclesAt(6.5, 2.5).size());
        Jer.vex(5.5, 6.5).m_7327_(player); // defense still summons
        assertEquals(1, tentaclesBy(player).size());
        // After 39 ticks the melee cooldown is still running, and one tick later a melee summon is
        // allowed again, giving a second tentacle.
        Jer.ticks(39);
        player.m_5706_(Jer.vex(6.5, 2.5));
        assertEquals(1, tentaclesAt(6.5, 2.5).size());
        TestGame.server.tick();
        player.m_5706_(Jer.vex(6.5, 2.5));
        assertEquals(2, tentaclesAt(6.5, 2.5).size());
    }
}
