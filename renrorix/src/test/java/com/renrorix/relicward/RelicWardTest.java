/*
 * Drives the five relicward-backed modifiers on a test server started with that mod loaded. Before
 * each test, every entity in a fixed box is discarded and the server ticked once, so entities from
 * earlier tests in the shared level are neither hit nor counted. Helpers spawn 60-health vexes,
 * arm a player with a modifier sword, trigger use and read the armor-fracture duration. Each test
 * then asserts damage, effects, spawned entities, chat messages and whether use is accepted during
 * cooldown.
 */
package com.renrorix.relicward;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.suiyi.relicward.combat.ArmorFracture;
import cn.suiyi.relicward.entity.CourtPuppet;
import cn.suiyi.relicward.entity.MaulPulse;
import cn.suiyi.relicward.entity.ResonantWave;

import com.renrorix.TestGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.AABB;

import slimeknights.tconstruct.TConstruct;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

class RelicWardTest {
    static ServerLevel level;

    @BeforeAll
    static void start() {
        level = TestGame.start("relicward");
    }

    @BeforeEach
    void clearWorld() {
        // Tests spawn only inside this -99..99 box, the same one all() searches, so clearing it
        // resets the world.
        level.m_6443_(Entity.class, new AABB(-99, 0, -99, 99, 200, 99), e -> true).forEach(Entity::m_146870_);
        TestGame.server.tick();
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) TestGame.server.tick();
    }

    /** A vex (no gravity) at (x, y, z) with 60 health. */
    static Mob vex(double x, double y, double z) {
        Mob vex = EntityType.VEX.m_20615_(level);
        vex.m_6034_(x, y, z);
        // Maximum health is raised before health is set, because health is held to the maximum; in
        // the other order the vex would stay at its default cap.
        vex.m_21051_(Attributes.f_22276_).m_22100_(60);
        vex.m_21153_(60);
        level.m_7967_(vex);
        return vex;
    }

    /** A player at (x, z) facing +z, holding a sword (attack 7) with the modifier, standing on the floor. */
    static ServerPlayer armed(String modifier, int modifierLevel, double x, double z) {
        ServerPlayer player = TestGame.player(x, z);
        player.m_8061_(EquipmentSlot.MAINHAND, TestGame.tool(TConstruct.SWORD.get(), modifier, modifierLevel));
        TestGame.server.tick();
        return player;
    }

    static InteractionResult use(ServerPlayer player) {
        // Calls the item's use handler directly, without any input, and keeps only the interaction
        // result.
        return player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_();
    }

    static <T extends Entity> List<T> all(Class<T> type) {
        return level.m_6443_(type, new AABB(-99, 0, -99, 99, 200, 99), e -> true);
    }

    static int fracture(Mob mob) {
        MobEffectInstance effect = mob.m_21124_(ArmorFracture.EFFECT.get());
        // Gives the duration in ticks and 0 for no effect, so absent and present fracture compare
        // as plain numbers.
        return effect == null ? 0 : effect.m_19557_();
    }

    @Test
    void initRegistersTheFiveModifiers() {
        for (String id : List.of("echo_slam", "bell_ward", "armor_fracture", "puppet_summon", "resonant_wave")) {
            assertTrue(ModifierManager.contains(new ModifierId("renrorix", id)), id);
        }
    }

    @Test
    void echoSlamChargedAndReleasedHitsTheConeAhead() {
        // Facing +z from z 0.5, the vex at z 3.5 is three blocks ahead and the one at z -2.5 is
        // behind.
        ServerPlayer player = armed("echo_slam", 2, 0.5, 0.5);
        Mob ahead = vex(0.5, 64, 3.5);
        Mob behind = vex(0.5, 64, -2.5);
        List<Component> tooltip = new ArrayList<>();
        player.m_21205_().m_41720_().m_7373_(player.m_21205_(), level, tooltip, TooltipFlag.f_256752_);
        // The tooltip must state the charge cap, 9 at level 2, which matches the 9.0 in the charge
        // hint.
        assertTrue(tooltip.stream().anyMatch(c -> c.getString().equals("modifier.renrorix.echo_slam.cap[9]")));

        assertEquals(InteractionResult.CONSUME, use(player));
        tick(30);
        // Hints every 4 held ticks: 28 ticks = 1.4 s, times level 2.
        assertEquals("modifier.renrorix.echo_slam.charge[1.4, 9.0, 2.8, 2]", player.messages.get(player.messages.size() - 1).getString());
        // No tick runs between release and the checks, so the slam's damage and knockback are
        // applied during the release call itself.
        player.m_21253_();
        // attack 7 x 1.5 s x level 2
        assertEquals(60 - 21, ahead.m_21223_(), 1e-4);
        assertEquals(100, fracture(ahead));
        // A positive z velocity above 0.5 means the vex was pushed away from the player along the
        // facing.
        assertTrue(ahead.m_20184_().f_82481_ > 0.5);
        assertEquals(60, behind.m_21223_());
        assertEquals(1, all(MaulPulse.class).size());
        assertEquals("message.relicward.maul_slam", player.messages.get(player.messages.size() - 1).getString());
        // Cooling down: the next use passes, and 100 held ticks later it works again.
        assertEquals(InteractionResult.PASS, use(player));
        tick(100);
        assertEquals(InteractionResult.CONSUME, use(player));
    }

    @Test
    void echoSlamWithNoGroundAheadOnlyTellsThePlayer() {
        ServerPlayer player = armed("echo_slam", 1, 0.5, 7.5);
        use(player);
        tick(20);
        player.m_21253_();
        assertEquals("message.relicward.maul_ground", player.messages.get(player.messages.size() - 1).getString());
        assertTrue(all(MaulPulse.class).isEmpty());
        // A slam that finds no ground starts no cooldown, so use is accepted again at once.
        assertEquals(InteractionResult.CONSUME, use(player));
        // Released before 10 ticks of charge: nothing at all.
        tick(5);
        // The count is compared instead of the last message, because the last one is still the
        // earlier ground message.
        int messages = player.messages.size();
        player.m_21253_();
        assertEquals(messages, player.messages.size());
    }

    @Test
    void armorFractureOnMeleeGrowsWithLevelOncePerTwentyTicks() {
        ServerPlayer player = armed("armor_fracture", 3, 0.5, 0.5);
        Mob first = vex(0.5, 64, 2.5);
        Mob second = vex(-1.5, 64, 2.5);
        player.m_5706_(first);
        // Both swings land in the same tick: the first gives 180 ticks at level 3 and the second
        // gives none, since the 20-tick window is still open.
        player.m_5706_(second);
        assertEquals(180, fracture(first));
        assertEquals(0, fracture(second));
        tick(20);
        // After 20 ticks the window has reset, and the same second vex receives the full 180.
        player.m_5706_(second);
        assertEquals(180, fracture(second));
    }

    @Test
    void armorFractureOnArrowsAddsHalfTheWornLevel() {
        ServerPlayer player = TestGame.player(0.5, 0.5);
        ItemStack bow = TestGame.tool(TConstruct.LONGBOW.get(), "armor_fracture", 1);
        player.m_8061_(EquipmentSlot.MAINHAND, bow);
        // Arrows sit in the offhand so the bow has ammunition, and the helmet adds worn level 2.
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42412_, 4));
        player.m_8061_(EquipmentSlot.HEAD, TestGame.tool(TConstruct.PLATE_HELMET.get(), "armor_fracture", 2));
        Mob target = vex(0.5, 65.1, 5.5);
        bow.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        // A 20-tick draw, the release, then 5 ticks give the arrow time to cross the five blocks.
        tick(20);
        player.m_21253_();
        tick(5);
        assertTrue(target.m_21223_() < 60);
        // bow level 1 + worn level 2 / 2 = level 2
        assertEquals(140, fracture(target), 5);
    }

    @Test
    void puppetSummonReplacesThePlayersPuppetAfterTheCooldown() {
        ServerPlayer player = armed("puppet_summon", 1, 0.5, -4.5);
        assertEquals(InteractionResult.SUCCESS, use(player));
        CourtPuppet puppet = all(CourtPuppet.class).get(0);
        // The puppet appears two blocks ahead of the player at z -4.5, is owned by the player's
        // UUID and has 32 health.
        assertEquals(-2.5, puppet.m_20189_(), 1e-6);
        assertEquals(player.m_20148_(), puppet.m_21805_());
        assertEquals(32, puppet.m_21223_());
        assertEquals("message.relicward.bound", player.messages.get(player.messages.size() - 1).getString());
        assertEquals(InteractionResult.PASS, use(player));
        assertEquals(1, all(CourtPuppet.class).size());
        tick(3600);
        // 3600 ticks outlast the cooldown; the new summon removes the old puppet, so there is
        // still exactly one.
        assertEquals(InteractionResult.SUCCESS, use(player));
        assertTrue(puppet.m_213877_());
        assertEquals(1, all(CourtPuppet.class).size());
    }

    @Test
    void resonantWaveIsSentFromTheGroundAndCoolsDown() {
        ServerPlayer player = armed("resonant_wave", 1, 0.5, -6.5);
        Mob ahead = vex(0.5, 64, -2.5);
        // The server takes a player's on-ground state from the client's movement packets.
        player.m_6853_(true);
        assertEquals(InteractionResult.SUCCESS, use(player));
        assertEquals(1, all(ResonantWave.class).size());
        // Use puts the held item on the player's cooldown tracker, which is why the immediate
        // retry passes.
        assertTrue(player.m_36335_().m_41519_(player.m_21205_().m_41720_()));
        assertEquals(InteractionResult.PASS, use(player));
        tick(8);
        // Eight ticks let the wave reach the vex four blocks ahead, which loses the sword's 7
        // attack.
        assertEquals(60 - 7, ahead.m_21223_(), 1e-4);

        ServerPlayer flying = armed("resonant_wave", 1, 4.5, -6.5);
        // Raised to height 70 and marked off ground, this player cannot send a wave: use passes
        // and the count stays at one.
        flying.m_6034_(4.5, 70, -6.5);
        flying.m_6853_(false);
        assertEquals(InteractionResult.PASS, use(flying));
        assertEquals(1, all(ResonantWave.class).size());
    }
}
