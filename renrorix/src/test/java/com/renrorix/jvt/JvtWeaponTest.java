/*
 * Tests weapon modifiers with Jerotes Village loaded, in a world that Jv.fresh resets before each
 * test and again inside tests that run more than one case. Each test gives the player a Tinkers
 * sword or longbow carrying one modifier, then strikes, draws or uses it and checks health lost,
 * motion, effects, sounds, summoned entities and tool durability. hold ticks once after equipping
 * so the modifier's stats take effect before any attack. hit reports health lost to one melee
 * attack, and big gives targets 100 health so the full damage shows. Where a modifier adds
 * nothing, the sword's hit is 7, the base that expected values build on.
 */
package com.renrorix.jvt;

import static org.junit.jupiter.api.Assertions.*;

import com.jerotes.jerotes.init.JerotesMobEffects;
import com.jerotes.jerotesvillage.entity.Other.MagicAboutMob.AnimatedChainEntity;
import com.jerotes.jerotesvillage.entity.Monster.ResurrecterEntity;
import com.jerotes.jerotesvillage.init.JerotesVillageSoundEvents;
import com.renrorix.TestGame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.TConstruct;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

/** JV Tinkers weapon modifiers and held abilities, with Jerotes Village present. */
class JvtWeaponTest {
    /**
     * Reassigned after every Jv.fresh call, in setup and mid-test, so it always holds the player
     * of the current world.
     */
    ServerPlayer p;

    @BeforeEach
    void world() {
        Jv.fresh();
        p = Jv.player();
    }

    /** Puts the tool (carrying the modifier, if any) in the player's main hand; a tick applies its attack damage. */
    ItemStack hold(Item item, String modifier) {
        // A null modifier gives a plain stack with no modifier, which bow(null) uses as the
        // control case.
        ItemStack stack = modifier == null ? new ItemStack(item) : TestGame.tool(item, modifier, 1);
        p.m_8061_(EquipmentSlot.MAINHAND, stack);
        Jv.tick(1);
        return stack;
    }

    ItemStack sword(String modifier) {
        return hold(TConstruct.SWORD.get(), modifier);
    }

    /** Health the target loses to one melee attack by the player. */
    float hit(LivingEntity target) {
        target.f_19802_ = 0;
        float before = target.m_21223_();
        p.m_5706_(target);
        // A health difference, so a hit that kills a small mob reports only the health the mob had
        // left.
        return before - target.m_21223_();
    }

    /**
     * At 100 health the mob outlasts several hits of 7 or more, so hit reports each hit's full
     * damage.
     */
    LivingEntity big(EntityType<? extends LivingEntity> type, double x, double z) {
        LivingEntity e = Jv.spawn(type, x, z);
        e.m_21051_(Attributes.f_22276_).m_22100_(100);
        e.m_21153_(100);
        return e;
    }

    @Test
    void villagerMetalBoostsMeleeByVillagersNear() {
        for (String id : new String[] {"villager_metal", "villager_metal_melee"}) {
            // The world is reset for each id so that villagers spawned for the first id are not
            // counted for the second.
            Jv.fresh();
            p = Jv.player();
            sword(id);
            LivingEntity target = big(EntityType.VEX, 1, 0);
            // No villagers yet: the base 7.
            assertEquals(7f, hit(target), 1e-4);
            for (int i = 0; i < 4; i++) Jv.spawn(EntityType.VILLAGER, -3, i);
            // 8.4 = 7 × 1.2 with four villagers nearby.
            assertEquals(8.4f, hit(target), 1e-4, id);
        }
    }

    @Test
    void ancientSecondRounderHitsResurrectersHarder() {
        sword("ancient_second_rounder");
        // 9.5 = 7 + 2.5 against a resurrecter, while the vex below still takes the plain 7.
        assertEquals(9.5f, hit(Jv.resurrecter(1, 0)), 1e-4);
        assertEquals(7f, hit(Jv.spawn(EntityType.VEX, -1, 0)), 1e-4);
    }

    @Test
    void brightLandBeastHornAddsByTargetSize() {
        sword("bright_land_beast_horn");
        assertEquals(7f + 2f, hit(Jv.spawn(EntityType.VEX, 1, 0)), 1e-4); // 0.4 * 4 * 0.8 = 1.28 is raised to 2
        // The larger target uses 0.6 and 1.95 instead of 0.4 and 0.8: 0.6 × 4 × 1.95 = 4.68, which
        // is above 2 and is not raised, for 11.68 in all.
        assertEquals(7f + 0.6f * 4 * 1.95f, hit(big(EntityType.VILLAGER, -1, 0)), 1e-4);
    }

    @Test
    void bitterColdHammerAddsFallDamageWithCritAndSmashes() {
        sword("bitter_cold_hammer");
        LivingEntity target = big(EntityType.VILLAGER, 1, 0);
        LivingEntity near = Jv.spawn(EntityType.VEX, 2.5, 0);
        p.f_19789_ = 2;
        // The expected loss works out to (7 + 19.5) × 1.5 = 39.75, within the target's 100 health.
        p.m_6853_(false);
        // fall bonus (4 + 2 + 2) + 2.5 * 2 = 13, x1.5 for the falling crit, then the attack crit x1.5
        assertEquals((7f + 13f * 1.5f) * 1.5f, hit(target), 1e-3);
        // The smash leaves 280 on the target, the same value the on-ground test expects on the
        // struck player.
        assertEquals(280, target.m_146888_());
        assertEquals(0f, p.f_19789_);
        assertEquals(1.0, p.m_20184_().f_82480_, 1e-6);
        // The vex 2.5 away on +x is pushed on along +x by more than 0.5.
        assertTrue(near.m_20184_().f_82479_ > 0.5);
        assertTrue(TestGame.level.sounds.stream().anyMatch(s -> s.sound() == JerotesVillageSoundEvents.MACE_SMASH_GROUND));
    }

    @Test
    void bitterColdHammerOnGroundFreezesAndBreaksShields() {
        sword("bitter_cold_hammer");
        // A second player 1 block away, who starts using a sword before being struck.
        ServerPlayer q = TestGame.player(1, 0);
        q.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TConstruct.SWORD.get()));
        q.m_6672_(InteractionHand.MAIN_HAND);
        assertTrue(q.m_6117_());
        // On the ground no fall bonus or crit applies, so the hit stays at 7.
        assertEquals(7f, hit(q), 1e-4);
        assertEquals(280, q.m_146888_());
        assertFalse(q.m_6117_());
        // The test level records entity events; id 30 for q is the same event the shield-break
        // arrow test expects.
        assertTrue(TestGame.level.entityEvents.stream().anyMatch(e -> e.entity() == q && e.id() == 30));
        // No sound is recorded here, unlike the falling smash above.
        assertTrue(TestGame.level.sounds.isEmpty());
    }

    @Test
    void giantMonsterHairMeleeStrikesAgainWithFrost() {
        List<String> attacks = new ArrayList<>();
        // Records every attack event as source id and amount, in order, so the follow-up strike
        // can be seen apart from the player's own hit.
        MinecraftForge.EVENT_BUS.addListener((LivingAttackEvent e) -> attacks.add(e.getSource().m_19385_() + "=" + e.getAmount()));
        sword("giant_monster_hair_melee");
        LivingEntity target = big(EntityType.VEX, 1, 0);
        hit(target);
        assertEquals(List.of("player=7.0", "jerotes.freezeMelee=7.0"), attacks);
        // Both 7-point attacks land: 100 − 14 = 86.
        assertEquals(100 - 7 - 7, target.m_21223_(), 1e-4);
    }

    @Test
    void chainBindSometimesChainsTheTargetOnTheAttackersTeam() {
        // The player joins a fresh team so the test can check that the chain is placed on the same
        // team.
        var team = TestGame.level.m_6188_().m_83492_("jvt");
        TestGame.level.m_6188_().m_6546_(p.m_6302_(), team);
        sword("chain_bind");
        LivingEntity target = Jv.spawn(EntityType.VEX, 1, 0);
        List<AnimatedChainEntity> chains = List.of();
        // Chaining happens only sometimes, so the test hits up to 60 times and stops as soon as
        // one chain exists.
        for (int i = 0; i < 60 && chains.isEmpty(); i++) {
            hit(target);
            // The vex is reset to 14 after each hit, so a hit of 7 never kills it during the loop.
            target.m_21153_(14);
            chains = TestGame.level.m_6443_(AnimatedChainEntity.class, new AABB(-9, 60, -9, 9, 70, 9), e -> true);
        }
        assertEquals(1, chains.size());
        assertSame(target, chains.get(0).getPrisoner());
        assertSame(p, chains.get(0).getOwner());
        assertSame(team, TestGame.level.m_6188_().m_83500_(chains.get(0).m_20149_()));
    }

    @Test
    void mountainRealmKnocksBackOnlyWithTheChestPiece() {
        sword("mountain_realm");
        LivingEntity target = big(EntityType.VEX, 2, 0);
        hit(target);
        // Knockback from the plain hit, taken as the baseline.
        double plain = target.m_20184_().f_82479_;
        // Motion is cleared so the second hit's knockback is measured from rest.
        target.m_20334_(0, 0, 0);
        Jv.wear(p, "mountain_realm", 1, EquipmentSlot.CHEST);
        hit(target);
        // The chest piece adds 2 × 1.3 / 3 × 0.8666667 ≈ 0.751 on x.
        assertEquals(plain + 2 * 1.3 / 3 * 0.8666667, target.m_20184_().f_82479_, 1e-6);
    }

    @Test
    void nobleUpgradeSummonsAResurrecterAtMostEvery100Ticks() {
        sword("noble_upgrade");
        LivingEntity target = big(EntityType.VEX, 1, 0);
        AABB all = new AABB(-9, 60, -9, 9, 70, 9);
        hit(target);
        // The second hit comes at once, inside the 100-tick wait, so it summons nothing.
        hit(target);
        assertEquals(1, TestGame.level.m_6443_(ResurrecterEntity.class, all, e -> true).size());
        Jv.tick(100);
        // After 100 ticks the third hit may summon again.
        hit(target);
        assertEquals(2, TestGame.level.m_6443_(ResurrecterEntity.class, all, e -> true).size());
    }

    /** Starts using the held tool, holds it for the ticks given, then releases it. */
    void useFor(int ticks, Runnable beforeRelease) {
        // Use starts through the item's own use method, not through a client input.
        p.m_21205_().m_41720_().m_7203_(TestGame.level, p, InteractionHand.MAIN_HAND);
        Jv.tick(ticks);
        beforeRelease.run();
        p.m_21253_();
    }

    ItemStack bow(String modifier) {
        // Sixteen arrows in inventory slot 9 give the bow ammunition to fire.
        p.m_150109_().m_6836_(9, new ItemStack(Items.f_42412_, 16));
        return hold(TConstruct.LONGBOW.get(), modifier);
    }

    @Test
    void firepowerDrawsFiveTimesFasterAndItsArrowsIgnoreInvulnerability() {
        assertEquals(5f, ToolStack.from(bow("firepower")).getStats().get(ToolStats.DRAW_SPEED), 1e-6);
        LivingEntity target = big(EntityType.VILLAGER, 0, 6);
        // The 15 generic damage lands just before release, so the arrow strikes right after
        // another hit.
        useFor(4, () -> target.m_6469_(TestGame.level.m_269111_().m_269264_(), 15));
        Jv.tick(4);
        // At most 79 left means the arrow did at least 6 on top of the 15.
        assertTrue(target.m_21223_() <= 100 - 15 - 6, "arrow landed: " + target.m_21223_());
        target.m_21153_(100);
        bow(null);
        // The plain longbow, drawn 20 ticks, fires after the same 15-point hit.
        useFor(20, () -> target.m_6469_(TestGame.level.m_269111_().m_269264_(), 15));
        Jv.tick(4);
        // Exactly 85: the plain bow's arrow adds nothing after the earlier hit.
        assertEquals(85f, target.m_21223_(), 1e-4);
    }

    @Test
    void shieldBreakArrowsStopTheTargetsItemUse() {
        bow("shield_break");
        // The target player stands 6 along z, the spot the bow test above uses for its target.
        ServerPlayer q = TestGame.player(0, 6);
        q.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TConstruct.SWORD.get()));
        q.m_6672_(InteractionHand.MAIN_HAND);
        useFor(20, () -> {});
        Jv.tick(4);
        assertTrue(q.m_21223_() < 20);
        assertFalse(q.m_6117_());
        assertTrue(TestGame.level.entityEvents.stream().anyMatch(e -> e.entity() == q && e.id() == 30));
    }

    @Test
    void chainsawHurtsAndBleedsThoseNearWhileHeld() {
        ItemStack saw = sword("chainsaw");
        LivingEntity near = Jv.spawn(EntityType.VEX, 1, 0);
        // At 6 blocks, this vex is the control that should stay untouched.
        LivingEntity far = Jv.spawn(EntityType.VEX, 6, 0);
        // Use starts and is never released, so the effect comes from holding the tool.
        p.m_21205_().m_41720_().m_7203_(TestGame.level, p, InteractionHand.MAIN_HAND);
        Jv.tick(1);
        // 14 − 7 × 0.2 = 12.6: each tick does a fifth of the sword's 7 to nearby mobs.
        assertEquals(14f - 7f * 0.2f, near.m_21223_(), 1e-4);
        assertTrue(near.m_21023_(JerotesMobEffects.BLEEDING.get()));
        assertEquals(14f, far.m_21223_());
        // One tick of use costs one point of durability.
        assertEquals(1, ToolStack.from(saw).getDamage());
    }

    @Test
    void crazyAxeChargesBreaksHitsHealsPullsThenCoolsDown() {
        ItemStack axe = sword("crazy_axe");
        BlockPos stone = new BlockPos(1, 64, 1);
        // A stone block near the player, which the charge is expected to break.
        TestGame.level.m_46597_(stone, Blocks.f_50069_.m_49966_());
        LivingEntity target = Jv.spawn(EntityType.VEX, 0, 2);
        // The player starts at 10 health so the heal is measurable.
        p.m_21153_(10);
        useFor(1, () -> {});
        assertTrue(TestGame.level.m_8055_(stone).m_60795_());
        assertEquals(7f, target.m_21223_(), 1e-4);
        // The player heals a third of the 7 dealt: 10 + 2.33.
        assertEquals(10f + 7f / 3f, p.m_21223_(), 1e-4);
        // pulled 4.5 in front of the player, then the hit's knockback (0.4) moves it on in its own tick
        assertEquals(4.5 + 0.4, target.m_20189_() - p.m_20189_(), 1e-6);
        assertEquals(p.m_20185_(), target.m_20185_(), 1e-6);
        assertEquals(2, p.m_21124_(MobEffects.f_19606_).m_19564_());
        assertTrue(p.m_36335_().m_41519_(axe.m_41720_()));
        // The whole charge costs 8 durability.
        assertEquals(8, ToolStack.from(axe).getDamage());
    }

    @Test
    void chargedSpellsCastOnReleaseAfterTenTicks() {
        ItemStack trident = sword("seawave_trident");
        LivingEntity vex = Jv.spawn(EntityType.VEX, 1, 1);
        // Five ticks is under the ten needed, so releasing casts nothing.
        useFor(5, () -> {});
        assertEquals(14f, vex.m_21223_());
        useFor(10, () -> {});
        // Ten ticks casts the spell, for 7.5 damage.
        assertEquals(14f - 7.5f, vex.m_21223_(), 1e-4);
        // Only the successful cast costs durability.
        assertEquals(1, ToolStack.from(trident).getDamage());

        // A new world so the second tool starts from a clean state.
        Jv.fresh();
        p = Jv.player();
        ItemStack shield = sword("drought_wildfire_shield");
        LivingEntity burnt = Jv.spawn(EntityType.VEX, 1, 1);
        useFor(10, () -> {});
        assertEquals(14f - 5f, burnt.m_21223_(), 1e-4);
        assertTrue(burnt.m_20094_() > 0);
        assertEquals(1, ToolStack.from(shield).getDamage());
    }
}
