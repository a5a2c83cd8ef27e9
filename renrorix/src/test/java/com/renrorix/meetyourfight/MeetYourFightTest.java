/*
 * Tests the eight Meet Your Fight modifiers with that mod loaded once for the class. The tests
 * share one level, and clear discards all living entities near the origin after each one. armed
 * and wear equip modified swords and plate armour, and hit and hurt report the health lost to one
 * melee or magic hit. For chance-based modifiers the player's random source is reseeded with LOW
 * or MID just before the action, so each roll has a fixed first value to compare against the
 * modifier's chance.
 */
package com.renrorix.meetyourfight;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renrorix.Renrorix;
import com.renrorix.TestGame;
import com.renrorix.compat.meetyourfight.MeetYourFightCompat;

import lykrast.meetyourfight.entity.RoseSpiritEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.server.ServerLifecycleHooks;
import slimeknights.tconstruct.TConstruct;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/** Meet Your Fight present: its eight modifiers, each through the loaded mod. */
class MeetYourFightTest {
    /** Seeds whose first nextDouble() is 0.098 and 0.282. */
    static final long LOW = 4096, MID = 6146;

    @BeforeAll
    static void load() {
        TestGame.start("meetyourfight");
    }

    /** Each test acts alone: the players and mobs it made leave with it. */
    @AfterEach
    void clear() {
        TestGame.level.m_6443_(LivingEntity.class, new AABB(-40, 0, -40, 40, 128, 40), e -> true).forEach(LivingEntity::discard);
    }

    static <T extends LivingEntity> T spawn(EntityType<T> type, double x, double z, float health) {
        T e = type.create(TestGame.level);
        // Max health is at least 1 while current health is set as asked; the klaroro tests pass 1
        // so that any hit kills.
        e.m_21051_(Attributes.MAX_HEALTH).m_22100_(Math.max(health, 1));
        e.setHealth(health);
        e.moveTo(x, 64, z, 0, 0);
        TestGame.level.addFreshEntity(e);
        return e;
    }

    static ServerPlayer armed(double x, String modifier, int level) {
        ServerPlayer p = TestGame.player(x, 0);
        p.m_8061_(EquipmentSlot.MAINHAND, TestGame.tool(TConstruct.SWORD.get(), modifier, level));
        // One tick so the sword's modifier stats and attributes apply before the test reads them.
        TestGame.server.tick();
        return p;
    }

    static void wear(LivingEntity e, String modifier, int pieces) {
        // Pieces are taken from boots upward, so 1 is boots only and 4 is the full set; more than
        // 4 throws.
        for (var item : List.of(TConstruct.PLATE_BOOTS, TConstruct.PLATE_LEGGINGS, TConstruct.PLATE_CHESTPLATE, TConstruct.PLATE_HELMET).subList(0, pieces)) {
            ItemStack stack = TestGame.tool(item.get(), modifier, 1);
            // Each stack goes to the slot that matches its own item.
            e.m_8061_(LivingEntity.m_147233_(stack), stack);
        }
    }

    /** A player's melee attack; returns the health the target lost. */
    static float hit(ServerPlayer p, LivingEntity target) {
        target.f_19802_ = 0;
        float before = target.getHealth();
        p.m_5706_(target);
        return before - target.getHealth();
    }

    static float hurt(LivingEntity e, float amount) {
        e.f_19802_ = 0;
        float before = e.getHealth();
        e.hurt(e.m_269291_().magic(), amount);
        return before - e.getHealth();
    }

    @Test
    void initRegistersTheEightModifiers() {
        for (String id : List.of("soul_eater", "moon_cleave", "holy_warrior", "kin_bond", "guts", "mossy_spike", "rose_wraith", "klaroro")) {
            assertTrue(ModifierManager.contains(new ModifierId("renrorix", id)), id);
        }
        assertTrue(MeetYourFightCompat.isActive());
    }

    @Test
    void soulEaterAddsReachAndHitsGlowingTargetsHarder() {
        ServerPlayer p = armed(0, "soul_eater", 2);
        // Level 2 adds 4 to the base 4.5.
        assertEquals(4.5 + 4, p.getAttributeValue(ForgeMod.BLOCK_REACH.get()), 1e-6);
        Vex v = spawn(EntityType.VEX, 0, 2, 100);
        assertEquals(7, hit(p, v), 1e-4);
        v.addEffect(new MobEffectInstance(MobEffects.GLOWING, 100));
        // The glowing target takes double: 14.
        assertEquals(14, hit(p, v), 1e-4);
    }

    @Test
    void moonCleaveDoublesAHitByALuckWeightedRoll() {
        ServerPlayer p = armed(1, "moon_cleave", 1);
        Vex v = spawn(EntityType.VEX, 1, 2, 100);
        p.getRandom().m_188584_(MID);
        assertEquals(7, hit(p, v), 1e-4); // 0.282 misses the base chance 0.2
        p.m_21051_(Attributes.LUCK).m_22100_(2);
        p.getRandom().m_188584_(MID);
        assertEquals(14, hit(p, v), 1e-4); // luck 2: (1 + 2) / (5 + 2) = 0.43
    }

    @Test
    void holyWarriorCancelsAHitMoreOftenWithMorePieces() {
        ServerPlayer p = TestGame.player(2, 0);
        wear(p, "holy_warrior", 4);
        p.getRandom().m_188584_(MID);
        assertEquals(0, hurt(p, 5), 1e-4); // four pieces: 1 - (5/6)^4 = 0.52
        // Removing these three leaves only the helmet on.
        for (EquipmentSlot slot : List.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST)) {
            p.m_8061_(slot, ItemStack.f_41583_);
        }
        p.getRandom().m_188584_(MID);
        assertEquals(5, hurt(p, 5), 1e-4); // one piece: 1/6
    }

    @Test
    void kinBondMayGiveOneOfFourBuffsOnHittingOrBeingHit() {
        Set<?> buffs = Set.of(MobEffects.f_19596_, MobEffects.f_19600_, MobEffects.f_19606_, MobEffects.f_19605_);
        ServerPlayer p = armed(3, "kin_bond", 1);
        Vex v = spawn(EntityType.VEX, 3, 2, 100);
        p.getRandom().m_188584_(MID);
        hit(p, v);
        // Roll 0.282 gives no buff.
        assertTrue(p.m_21220_().isEmpty());
        p.getRandom().m_188584_(LOW);
        hit(p, v);
        assertEquals(1, p.m_21220_().size());
        assertTrue(buffs.containsAll(p.m_21221_().keySet()));
        // A roll of 0.098 gives exactly one of the four buffs, lasting 160.
        assertEquals(160, p.m_21220_().iterator().next().m_19557_());
        p.m_21219_();
        // Only boots are worn now, so the buff must come from being hit, not from hitting.
        wear(p, "kin_bond", 1);
        p.getRandom().m_188584_(LOW);
        v.m_7327_(p);
        assertEquals(1, p.m_21220_().size());
        assertTrue(buffs.containsAll(p.m_21221_().keySet()));
    }

    @Test
    void gutsHalvesAHitOverHalfTheMaxHealthOnce() {
        ServerPlayer p = TestGame.player(4, 0);
        wear(p, "guts", 2);
        // 12 is over half of 20, so it is halved to 6.
        assertEquals(6, hurt(p, 12), 1e-4);
        p.setHealth(20);
        // A hit of 10, not over half of 20, is taken in full.
        assertEquals(10, hurt(p, 10), 1e-4);
    }

    @Test
    void mossySpikeAddsAPiercingHitToASurvivor() {
        ServerPlayer p = armed(5, "mossy_spike", 2);
        Vex v = spawn(EntityType.VEX, 5, 2, 100);
        // Level 2 adds a separate hit of 4 on top of the 7, since the vex survives the first.
        assertEquals(7 + 4, hit(p, v), 1e-4);
    }

    static List<RoseSpiritEntity> spirits(LivingEntity near) {
        return TestGame.level.m_6443_(RoseSpiritEntity.class, near.m_20191_().m_82400_(8), e -> true);
    }

    /** The wearer is attacked until a spirit comes (25 % a hit). */
    static RoseSpiritEntity summon(ServerPlayer p, Vex attacker) {
        // Up to 200 attacks, stopping once a spirit appears within 8 blocks.
        for (int i = 0; i < 200 && spirits(p).isEmpty(); i++) {
            p.f_19802_ = 0;
            attacker.m_7327_(p);
            // Health is restored after each attack so the wearer outlasts the loop.
            p.setHealth(20);
        }
        // get(0) fails the test if no spirit came.
        return spirits(p).get(0);
    }

    @Test
    void roseWraithSummonsASpiritThatFightsFollowsAndExpires() {
        ServerPlayer p = TestGame.player(-6, -6);
        wear(p, "rose_wraith", 1);
        Vex attacker = spawn(EntityType.VEX, -6, -4, 1000);
        RoseSpiritEntity spirit = summon(p, attacker);
        Mob anchor = spirit.getOwner();
        // The spirit is turned on the attacker.
        assertSame(attacker, spirit.getTarget());
        assertTrue(anchor.m_21525_() && anchor.hasEffect(MobEffects.INVISIBILITY));
        // The player moves so the test can check that the anchor follows.
        p.m_6034_(-5, 64, -7);
        TestGame.server.tick(3);
        assertTrue(attacker.getHealth() < 1000);
        assertEquals(-5, anchor.getX(), 1e-6);
        // The anchor sits one block above the player's y of 64.
        assertEquals(65, anchor.getY(), 1e-6);
        // After 300 ticks both spirit and anchor are gone.
        TestGame.server.tick(300);
        assertTrue(spirit.isRemoved() && anchor.isRemoved());

        RoseSpiritEntity next = summon(p, spawn(EntityType.VEX, -5, -5, 1000));
        // Stopping the server must remove a live summon and its anchor.
        ServerLifecycleHooks.handleServerStopping(TestGame.server);
        assertTrue(next.isRemoved() && next.getOwner().isRemoved(), "no summon outlives the server");
    }

    @Test
    void roseWraithHasACooldownAndEndsWhenNoEnemyIsLeft() {
        ServerPlayer p = TestGame.player(6, -6);
        wear(p, "rose_wraith", 1);
        Vex attacker = spawn(EntityType.VEX, 6, -4, 1000);
        RoseSpiritEntity spirit = summon(p, attacker);
        // Forty more attacks during the cooldown summon no second spirit.
        for (int i = 0; i < 40; i++) {
            p.f_19802_ = 0;
            attacker.m_7327_(p);
        }
        assertEquals(1, spirits(p).size());
        // 5000 kills the 1000-health attacker, leaving no enemy.
        attacker.hurt(attacker.m_269291_().generic(), 5000);
        TestGame.server.tick();
        assertTrue(spirit.isRemoved() && spirit.getOwner().isRemoved());
    }

    @Test
    void klaroroCountsBossKillsIntoItsAttributesAndTooltip() {
        ServerPlayer p = armed(6, "klaroro", 1);
        ItemStack sword = p.getMainHandItem();
        // A warden at 1 health dies to one hit, a boss kill.
        hit(p, spawn(EntityType.WARDEN, 6, 2, 1));
        assertEquals(1, ToolStack.from(sword).getPersistentData().getInt(Renrorix.loc("klaroro_kills")));
        TestGame.server.tick();
        // One kill raises attack damage by 5 %: 7 × 1.05.
        assertEquals(7 * 1.05, p.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-4);
        List<Component> tooltip = new ArrayList<>();
        sword.getItem().m_7373_(sword, TestGame.level, tooltip, TooltipFlag.NORMAL);
        // The tooltip ends with the current-value key and arguments 5 and 1, matching the 5 %
        // bonus and the single kill.
        assertEquals("modifier.renrorix.klaroro.current[5, 1]", tooltip.get(tooltip.size() - 1).getString());
        ToolStack.from(sword).removeModifier(new ModifierId("renrorix", "klaroro"), 1);
        // Removing the modifier also clears the kill count.
        assertEquals(0, ToolStack.from(sword).getPersistentData().getInt(Renrorix.loc("klaroro_kills")));
    }

    @Test
    void klaroroIgnoresOtherKillsAndStopsAt200() {
        ServerPlayer p = armed(7, "klaroro", 1);
        ToolStack tool = ToolStack.from(p.getMainHandItem());
        hit(p, spawn(EntityType.VEX, 7, 2, 1));
        // A vex kill is not counted.
        assertEquals(0, tool.getPersistentData().getInt(Renrorix.loc("klaroro_kills")));
        tool.getPersistentData().putInt(Renrorix.loc("klaroro_kills"), 200);
        hit(p, spawn(EntityType.WARDEN, 7, 2, 1));
        // At 200 the count stays put after another boss kill.
        assertEquals(200, tool.getPersistentData().getInt(Renrorix.loc("klaroro_kills")));
    }
}
