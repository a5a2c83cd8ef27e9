/*
 * Exercises the hit-driven modifiers in a live test world. Each test arms players through
 * Play.player and puts targets in front of them along +z. It then swings with m_5706_, fires with
 * Play.shoot, or lets a vex strike an armoured wearer with m_7327_, and inspects the target. Each
 * case sits on its own x column (0, 4, -4), so the melee, arrow and armour cases in one test do
 * not reach each other's targets. Play.start runs once for the class, and Play.clear after each
 * test removes entities and recorded sounds, so every test starts empty.
 */
package com.renrorix.modifiers;

import static com.renrorix.TestGame.level;
import static com.renrorix.TestGame.tool;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrorix.Register.galtc2Effects;
import com.renrorix.Register.galtc2Sounds;
import com.renrorix.TestGame;

import java.time.LocalDateTime;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Vex;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.TConstruct;

/** Modifiers that act when a tool hits, an arrow lands or armour is struck: camus, morgana, sakura, ciallo, aosora, qien. */
class HitModifiersTest {
    @BeforeAll
    static void load() {
        Play.start();
    }

    @AfterEach
    void clear() {
        Play.clear();
    }

    /**
     * Probes healing directly: true only when m_5634_(1) raises what m_21223_ reports. A target
     * still at full health therefore reads false, which is why callers use targets that are
     * already hurt.
     */
    private static boolean heals(Vex vex) {
        float before = vex.m_21223_();
        vex.m_5634_(1);
        return vex.m_21223_() > before;
    }

    @Test
    void camusCursesInGoodWeatherSoTheCursedCannotHealFor200Ticks() {
        ServerPlayer player = Play.player(0, 0, EquipmentSlot.MAINHAND, tool(TConstruct.SWORD.get(), "camus", 1));
        Vex struck = Play.vex(0, 64, 1.5, 100);
        player.m_5706_(struck);
        // The hit must land first, since an untouched full-health vex would make the heals check
        // below false for the wrong reason.
        assertTrue(struck.m_21223_() < 100);
        assertFalse(heals(struck));

        ServerPlayer archer = Play.player(4, 0, EquipmentSlot.MAINHAND, tool(TConstruct.LONGBOW.get(), "camus_melee", 1));
        Vex shot = Play.vex(4, 65, 4, 100);
        // A 20-tick draw, then three ticks for the arrow to cover the 4 blocks to the vex.
        Play.shoot(archer, 20);
        Play.ticks(3);
        assertTrue(shot.m_21223_() < 100);
        assertFalse(heals(shot));

        ServerPlayer wearer = Play.player(-4, 0, EquipmentSlot.HEAD, tool(TConstruct.PLATE_HELMET.get(), "camus_armor", 1));
        Vex attacker = Play.vex(-4, 64, 1, 100);
        // Dropped to 50 of 100 because the wearer's counter does not hurt it, and heals() cannot
        // show a rise at full health.
        attacker.m_21153_(50);
        attacker.m_7327_(wearer);
        assertFalse(heals(attacker));

        // Rain and thunder are tried one at a time, each on a fresh vex, so either flag alone is
        // shown to stop the curse. Thundering is switched back here because Play.clear resets only
        // raining.
        level.raining = true;
        Vex inRain = Play.vex(0, 64, -1.5, 100);
        player.m_5706_(inRain);
        assertTrue(heals(inRain));
        level.raining = false;
        level.thundering = true;
        Vex inThunder = Play.vex(0, 64, -3, 100);
        player.m_5706_(inThunder);
        assertTrue(heals(inThunder));
        level.thundering = false;

        // With the ticks already spent by the later setup, 200 more run past the 200-tick curse
        // the first swing placed, so the struck vex heals again.
        Play.ticks(200);
        assertTrue(heals(struck));
    }

    @Test
    void morganaGivesOneHarmfulEffectPerCooldownAndItsArmourCounters() {
        ServerPlayer player = Play.player(0, 0, EquipmentSlot.MAINHAND, tool(TConstruct.SWORD.get(), "morgana_melee", 2));
        Vex vex = Play.vex(0, 64, 1.5, 100);
        player.m_5706_(vex);
        List<MobEffectInstance> effects = List.copyOf(vex.m_21220_());
        assertEquals(1, effects.size());
        MobEffectInstance effect = effects.get(0);
        assertEquals(MobEffectCategory.HARMFUL, effect.m_19544_().m_19483_());
        // Level 2 gives amplifier 1, one below the modifier level, for 200 ticks.
        assertEquals(1, effect.m_19564_());
        assertEquals(200, effect.m_19557_());

        Play.ticks(11);
        player.m_5706_(vex);
        // The first hit took the sword's 7, leaving 93. Anything lower shows the second swing
        // landed, while the count below stays at one effect.
        assertTrue(vex.m_21223_() < 93);
        assertEquals(1, vex.m_21220_().size(), "the 40-tick attack cooldown holds");

        ServerPlayer wearer = Play.player(4, 0, EquipmentSlot.CHEST, tool(TConstruct.PLATE_CHESTPLATE.get(), "morgana_armor", 1));
        Vex attacker = Play.vex(4, 64, 1, 20);
        attacker.m_7327_(wearer);
        assertEquals(1, attacker.m_21220_().size());
        // The level-1 armour piece counters at amplifier 0.
        assertEquals(0, attacker.m_21220_().iterator().next().m_19564_());
    }

    @Test
    void sakuraLayersStackFromHitsAndFromArmourCounters() {
        ServerPlayer player = Play.player(0, 0, EquipmentSlot.MAINHAND, tool(TConstruct.SWORD.get(), "oumunnbyou", 5));
        Vex vex = Play.vex(0, 64, 1.5, 100);
        player.m_5706_(vex);
        // The first hit starts the layer at amplifier 0.
        assertEquals(0, vex.m_21124_(galtc2Effects.sakura.get()).m_19564_());
        Play.ticks(11);
        player.m_5706_(vex);
        // The second hit, 11 ticks later, raises it to 1 instead of resetting it, with the
        // duration set to 3000 ticks.
        assertEquals(1, vex.m_21124_(galtc2Effects.sakura.get()).m_19564_());
        assertEquals(3000, vex.m_21124_(galtc2Effects.sakura.get()).m_19557_());

        ServerPlayer wearer = Play.player(4, 0, EquipmentSlot.LEGS, tool(TConstruct.PLATE_LEGGINGS.get(), "oumunnbyou_armor", 1));
        Vex attacker = Play.vex(4, 64, 1, 20);
        attacker.m_7327_(wearer);
        // Two strikes build the same two layers on the attacker as two sword hits do.
        attacker.m_7327_(wearer);
        assertEquals(1, attacker.m_21124_(galtc2Effects.sakura.get()).m_19564_());
    }

    @Test
    void cialloPlaysOnHitsArrowsAndWhenTheWearerIsAttacked() {
        ServerPlayer player = Play.player(0, 0, EquipmentSlot.MAINHAND, tool(TConstruct.SWORD.get(), "ciallo", 1));
        player.m_5706_(Play.vex(0, 64, 1.5, 20));
        assertEquals(1, cialloSounds(0, 64));

        ServerPlayer archer = Play.player(4, 0, EquipmentSlot.MAINHAND, tool(TConstruct.LONGBOW.get(), "ciallo", 1));
        Play.vex(4, 65, 4, 20);
        Play.shoot(archer, 20);
        Play.ticks(3);
        // The vex floats at y 65 while the archer stands at 64, so a count at (4, 65) is where the
        // arrow struck.
        assertEquals(1, cialloSounds(4, 65));

        ServerPlayer wearer = Play.player(-4, 0, EquipmentSlot.FEET, tool(TConstruct.PLATE_BOOTS.get(), "ciallo_armor", 1));
        Play.vex(-4, 64, 1, 20).m_7327_(wearer);
        assertEquals(1, cialloSounds(-4, 64));
    }

    /**
     * Counts CIALLO sounds recorded at exactly this x and y. z is not compared, so the separate x
     * columns are what keep the three cases apart.
     */
    private static long cialloSounds(double x, double y) {
        return level.sounds.stream().filter(s -> s.sound() == galtc2Sounds.CIALLO.get() && s.x() == x && s.y() == y).count();
    }

    @Test
    void aosoraLaunchesStraightUpOncePerCooldownAndArrowsLaunchAtTheTickEnd() {
        ServerPlayer player = Play.player(0, 0, EquipmentSlot.MAINHAND, tool(TConstruct.SWORD.get(), "aosora", 1));
        ServerPlayer target = TestGame.player(0, 1.5);
        player.m_5706_(target);
        // Straight up: y equals the launch constant exactly and x stays 0.
        assertEquals(AosoraLaunchModifier.AOSORA_LAUNCH_VELOCITY, target.m_20184_().f_82480_);
        assertEquals(0, target.m_20184_().f_82479_);

        // Velocity is zeroed so the second swing's result is read on its own.
        target.m_20334_(0, 0, 0);
        Play.ticks(11);
        player.m_5706_(target);
        assertEquals(0, target.m_20184_().f_82480_, 1e-9, "per-target cooldown");

        ServerPlayer archer = Play.player(4, 0, EquipmentSlot.MAINHAND, tool(TConstruct.LONGBOW.get(), "aosora", 1));
        ServerPlayer shot = TestGame.player(4, 4);
        Play.shoot(archer, 20);
        // Ticks one at a time, at most 5, stopping on the tick the arrow's damage first shows, so
        // the velocity check reads that same tick.
        for (int i = 0; i < 5 && shot.m_21223_() == 20; i++) {
            Play.ticks(1);
        }
        assertTrue(shot.m_21223_() < 20);
        // The ranged constant is already in place on that tick, which shows the launch ran by the
        // tick end.
        assertEquals(AosoraLaunchModifier.AOSORA_RANGED_VELOCITY, shot.m_20184_().f_82480_);
    }

    @Test
    void qienAddsTheClockBonusToMeleeAndArrows() {
        ServerPlayer player = Play.player(0, 0, EquipmentSlot.MAINHAND, tool(TConstruct.SWORD.get(), "qien", 1));
        Vex vex = Play.vex(0, 64, 1.5, 200);
        int before = clock();
        player.m_5706_(vex);
        float dealt = 200 - vex.m_21223_();
        // The clock is read before and after the swing, so an hour or minute rolling over in
        // between still passes. At 14:37, clock() gives max(14, 37) = 37 and the sword must deal
        // 44.
        assertTrue(dealt == 7 + before || dealt == 7 + clock(), "7 from the sword plus the clock bonus, got " + dealt);

        ServerPlayer archer = Play.player(4, 0, EquipmentSlot.MAINHAND, tool(TConstruct.LONGBOW.get(), "qien", 1));
        Vex shot = Play.vex(4, 65, 4, 200);
        before = clock();
        Play.shoot(archer, 10);
        Play.ticks(5);
        float arrowDealt = 200 - shot.m_21223_();
        assertTrue(arrowDealt == 3 + before || arrowDealt == 3 + clock(), "a 3-damage arrow plus the clock bonus, got " + arrowDealt);
    }

    /**
     * The bonus as these tests expect it: the larger of the local hour and minute, so 09:05 gives
     * 9.
     */
    private static int clock() {
        LocalDateTime now = LocalDateTime.now();
        return Math.max(now.getHour(), now.getMinute());
    }
}
