/*
 * Tests the Touhou Little Maid compat with that mod loaded once for the whole class: maid-linked
 * tool modifiers, the jiuhu ingots that working maids make, and maids attacking through Tinkers
 * melee tools and launchers. All tests share one level, and clear discards every living entity
 * within 40 blocks of the origin after each one; placed blocks are not removed that way. maid,
 * vex, bowTask and shoot build the scene, and tickToBeat advances time to the next 20-tick
 * boundary so that modifier bonuses can be read after they refresh.
 */
package com.renrorix.littlemaid;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.github.tartaricacid.touhoulittlemaid.TouhouLittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.item.AbstractStoreMaidItem;
import com.renrorix.Register.galtcItem;
import com.renrorix.Renrorix;
import com.renrorix.TestGame;
import com.renrorix.compat.littlemaid.LittleMaidCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import slimeknights.tconstruct.TConstruct;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

/** Touhou Little Maid present: maid modifiers, jiuhu ingots, maid Tinkers melee and archery. */
class LittleMaidTest {
    @BeforeAll
    static void load() {
        TestGame.start("touhou_little_maid");
    }

    /** Each test acts alone: the players and mobs it made leave with it. */
    @AfterEach
    void clear() {
        // The box spans every position the tests use, and players are discarded too, being living
        // entities.
        TestGame.level.m_6443_(LivingEntity.class, new AABB(-40, 0, -40, 40, 128, 40), e -> true).forEach(LivingEntity::discard);
    }

    static EntityMaid maid(ServerPlayer owner, double x, double z, int favorability) {
        EntityMaid maid = TouhouLittleMaid.MAID.get().create(TestGame.level);
        maid.m_21828_(owner);
        maid.setFavorability(favorability);
        // Maids always stand at y 64, the height the other helpers use.
        maid.moveTo(x, 64, z, 0, 0);
        TestGame.level.addFreshEntity(maid);
        return maid;
    }

    static Vex vex(double x, double y, double z, float health) {
        Vex v = EntityType.VEX.create(TestGame.level);
        v.m_21051_(Attributes.MAX_HEALTH).m_22100_(health);
        v.setHealth(health);
        v.moveTo(x, y, z, 0, 0);
        TestGame.level.addFreshEntity(v);
        return v;
    }

    static IMaidTask bowTask() {
        // orElseThrow fails the calling test at once if the task was not registered.
        return TaskManager.getTaskIndex().stream().filter(t -> t.getUid().equals(Renrorix.loc("tinkers_bow_attack"))).findFirst().orElseThrow();
    }

    /** Ticks until the game time is a multiple of 20 (the modifiers' refresh beat). */
    static void tickToBeat() {
        // The do-while ticks at least once even when already on a beat, so a change made just
        // before always reaches the next refresh.
        do {
            TestGame.server.tick();
        } while (TestGame.level.m_46467_() % 20 != 0);
    }

    @Test
    void initRegistersTheModifiersAndTheBowTask() {
        for (String id : List.of("love_grows", "true_love", "one_heart")) {
            assertTrue(ModifierManager.contains(new ModifierId("renrorix", id)), id);
        }
        assertTrue(LittleMaidCompat.isActive());
        assertNotNull(bowTask());
    }

    @Test
    void loveGrowsWithTheFavorabilityOfNearbyOrCarriedMaids() {
        ServerPlayer p = TestGame.player(0, -6);
        ItemStack sword = TestGame.tool(TConstruct.SWORD.get(), "love_grows", 1);
        p.m_8061_(EquipmentSlot.MAINHAND, sword);
        EntityMaid maid = maid(p, 2, -6, 130);
        tickToBeat();
        // Favorability 130 adds 3 to each of attack damage (base 6), durability (250) and mining
        // speed (2).
        assertEquals(6 + 3, ToolStack.from(sword).getStats().get(ToolStats.ATTACK_DAMAGE), 1e-4);
        assertEquals(250 + 3, ToolStack.from(sword).getStats().getInt(ToolStats.DURABILITY));
        assertEquals(2 + 3, ToolStack.from(sword).getStats().get(ToolStats.MINING_SPEED), 1e-4);
        maid.setFavorability(200);
        ItemStack photo = new ItemStack(TouhouLittleMaid.PHOTO.get());
        // The maid is stored in a photo, which is then put in the inventory, so the bonus comes
        // from a carried maid.
        AbstractStoreMaidItem.storeMaid(photo, maid);
        p.m_150109_().m_36054_(photo);
        tickToBeat();
        // At favorability 200 the bonus rises to 4.
        assertEquals(6 + 4, ToolStack.from(sword).getStats().get(ToolStats.ATTACK_DAMAGE), 1e-4);
    }

    @Test
    void oneHeartMovesMostOfTheMaidsDamageToTheOwnerAndGuardsTheMaid() {
        ServerPlayer p = TestGame.player(-3, -6);
        p.m_8061_(EquipmentSlot.CHEST, TestGame.tool(TConstruct.PLATE_CHESTPLATE.get(), "one_heart", 1));
        EntityMaid maid = maid(p, -4, -6, 0);
        maid.hurt(maid.m_269291_().magic(), 10);
        // Of the 10 damage, 8 moves to the owner and the maid keeps 2.
        assertEquals(20 - 8, p.getHealth(), 1e-4);
        assertEquals(20 - 2, maid.getHealth(), 1e-4);
        maid.m_8061_(EquipmentSlot.FEET, TestGame.tool(TConstruct.PLATE_BOOTS.get(), "one_heart", 1));
        // Boots on the maid grant her effects on the next refresh beat, checked by their
        // amplifiers 1 and 2.
        tickToBeat();
        assertEquals(1, maid.m_21124_(MobEffects.f_19606_).m_19564_());
        assertEquals(2, maid.m_21124_(MobEffects.f_19605_).m_19564_());
    }

    /** The player draws the bow for a second and lets go, facing +z. */
    static void shoot(ServerPlayer p, String modifier) {
        p.m_8061_(EquipmentSlot.MAINHAND, TestGame.tool(TConstruct.LONGBOW.get(), modifier, 1));
        // Four arrows in the inventory give the longbow ammunition.
        p.m_150109_().m_36054_(new ItemStack(Items.f_42412_, 4));
        p.getMainHandItem().getItem().m_7203_(TestGame.level, p, InteractionHand.MAIN_HAND);
        TestGame.server.tick(20);
        p.m_21253_();
        // Three more ticks give the arrow time to reach a mob a few blocks away.
        TestGame.server.tick(3);
    }

    @Test
    void trueLoveTurnsTheMobOnANearbyBaitForAWhile() {
        ServerPlayer p = TestGame.player(-6, 0);
        // The mob is 4 ahead of the player on z; the bait is another vex 4 to its side.
        Vex mob = vex(-6, 65, 4, 100);
        Vex bait = vex(-2, 65, 4, 100);
        shoot(p, "true_love");
        assertTrue(mob.getHealth() < 100);
        assertSame(bait, mob.getTarget());
        mob.setTarget(p);
        // A target set by hand is turned back to the bait within 10 ticks.
        TestGame.server.tick(10);
        assertSame(bait, mob.getTarget());
        // After 100 more ticks the effect has ended, so the player stays the target.
        TestGame.server.tick(100);
        mob.setTarget(p);
        TestGame.server.tick(10);
        assertSame(p, mob.getTarget());
    }

    @Test
    void aWorkingMaidMakesJiuhuIngotsTiresAfterADayAndRestsADay() {
        ServerPlayer p = TestGame.player(6, 6);
        EntityMaid maid = maid(p, 7, 6, 300);
        // Giving the maid the bow task counts as working; the favorability of 300 sets the fast
        // rate.
        maid.setTask(bowTask());
        // 1200 ticks plus two of slack gives the first ingot.
        TestGame.server.tick(1202);
        assertEquals(galtcItem.jiuhu_ingot.get(), maid.getMaidInv().getStackInSlot(0).getItem());
        // A full day of 24000 ticks leads to the tired message.
        TestGame.server.tick(24000);
        assertEquals("message.renrorix.jiuhu_tired", p.messages.get(0).getString());
        int made = maid.getMaidInv().getStackInSlot(0).getCount();
        assertEquals(19, made); // one each 1200 ticks, the first 1200 after work starts, none on the day's last tick
        // Sitting rests the maid; no ingots come during the rest day.
        maid.setInSittingPose(true);
        TestGame.server.tick(24000);
        assertEquals("message.renrorix.jiuhu_rested", p.messages.get(1).getString());
        assertEquals(made, maid.getMaidInv().getStackInSlot(0).getCount());
        maid.setInSittingPose(false);
        // Once she stands again, work resumes and one more ingot comes after 1202 ticks.
        TestGame.server.tick(1202);
        assertEquals(made + 1, maid.getMaidInv().getStackInSlot(0).getCount());
    }

    @Test
    void aMaidHitsThroughTinkersWithAMeleeToolOnly() {
        ServerPlayer p = TestGame.player(6, -6);
        EntityMaid maid = maid(p, 6, -5, 0);
        ItemStack sword = TestGame.tool(TConstruct.SWORD.get(), "love_grows", 1);
        maid.m_8061_(EquipmentSlot.MAINHAND, sword);
        // One tick so the modifier's stats apply before the maid attacks.
        TestGame.server.tick();
        Vex v = vex(6, 64, -4, 100);
        maid.m_7327_(v);
        assertEquals(8, 100 - v.getHealth(), 1e-4); // one hit of 2 + 6, not two
        // The single hit costs one point of durability.
        assertEquals(1, ToolStack.from(sword).getDamage());
    }

    @Test
    void aMaidShootsWithATinkersLauncherAtTargetsSheCanSee() {
        ServerPlayer p = TestGame.player(-8, 6);
        EntityMaid maid = maid(p, -6, 6, 0);
        // The launcher and the arrows are packed in her inventory, not her hands.
        maid.getMaidInv().insertItem(0, TestGame.tool(TConstruct.LONGBOW.get(), "true_love", 1), false);
        maid.getMaidInv().insertItem(1, new ItemStack(Items.f_42412_, 3), false);
        maid.setTask(bowTask());
        // The vex is 6 blocks from the maid along z, with a clear line between them.
        Vex v = vex(-6, 65, 12, 100);
        TestGame.server.tick(10);
        // Within 10 ticks she has taken the bow from her inventory into her hand.
        assertTrue(maid.getMainHandItem().getItem() == TConstruct.LONGBOW.get());
        assertTrue(v.getHealth() < 100);
        assertTrue(maid.getMaidInv().getStackInSlot(1).getCount() < 3);
    }

    @Test
    void maidMeleeLeavesLaunchersAndBrokenToolsToThePlainHit() {
        ServerPlayer p = TestGame.player(6, -6);
        EntityMaid maid = maid(p, 6, -5, 0);
        Vex v = vex(6, 64, -4, 100);
        ItemStack bow = TestGame.tool(TConstruct.LONGBOW.get(), "true_love", 1), sword = TestGame.tool(TConstruct.SWORD.get(), "love_grows", 1);
        // Durability is set to 250, the sword's full durability, so the tool counts as broken.
        ToolStack.from(sword).setDamage(250);
        for (ItemStack tool : List.of(bow, sword)) {
            maid.m_8061_(EquipmentSlot.MAINHAND, tool);
            TestGame.server.tick();
            v.f_19802_ = 0;
            float before = v.getHealth();
            maid.m_7327_(v);
            // Each hit equals the maid's own attack attribute: a plain hit with no Tinkers damage.
            assertEquals(maid.getAttributeValue(Attributes.ATTACK_DAMAGE), before - v.getHealth(), 1e-4);
        }
        assertEquals(0, ToolStack.from(bow).getDamage());
        // Neither tool lost durability: the bow was never used and the broken sword stays at 250.
        assertEquals(250, ToolStack.from(sword).getDamage());
    }

    @Test
    void archeryNeedsAmmoAndATargetInSight() {
        ServerPlayer p = TestGame.player(-8, 6);
        EntityMaid maid = maid(p, -6, 6, 0);
        maid.getMaidInv().insertItem(0, TestGame.tool(TConstruct.LONGBOW.get(), "true_love", 1), false);
        maid.setTask(bowTask());
        Vex v = vex(-6, 65, 12, 100);
        TestGame.server.tick(10);
        assertTrue(maid.getMainHandItem().isEmpty()); // no arrows: the launcher stays packed
        maid.getMaidInv().insertItem(1, new ItemStack(Items.f_42412_, 3), false);
        // A stone column at z 9, between the maid at z 6 and the vex at z 12, blocks her sight.
        for (int y = 64; y < 68; y++) {
            TestGame.level.m_46597_(new BlockPos(-6, y, 9), Blocks.f_50069_.m_49966_());
        }
        TestGame.server.tick(10);
        // Ammunition now exists, but with no target in sight no arrow is fired.
        assertEquals(3, maid.getMaidInv().getStackInSlot(1).getCount());
        assertEquals(100, v.getHealth());
        // The wall is removed because clear discards only entities and placed blocks would remain
        // for later tests.
        for (int y = 64; y < 68; y++) {
            TestGame.level.m_46597_(new BlockPos(-6, y, 9), Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void jiuhuIngotsComeSlowerWithLowFavorabilityAndNotFromIdleMaids() {
        ServerPlayer p = TestGame.player(6, 6);
        // The working maid has favorability 0; the idle maid has 300 but no task.
        EntityMaid working = maid(p, 7, 6, 0), idle = maid(p, 5, 6, 300);
        working.setTask(bowTask());
        // At favorability 0, 6000 ticks pass without an ingot, against 1200 at 300.
        TestGame.server.tick(6000);
        assertTrue(working.getMaidInv().getStackInSlot(0).isEmpty());
        // The same two ticks of slack as in the 1202 above bring the first ingot.
        TestGame.server.tick(2);
        assertEquals(1, working.getMaidInv().getStackInSlot(0).getCount());
        assertTrue(idle.getMaidInv().getStackInSlot(0).isEmpty());
    }

    @Test
    void oneHeartNeedsAnOwnerWearingItInSurvival() {
        ServerPlayer p = TestGame.player(-3, -6);
        EntityMaid maid = maid(p, -4, -6, 0);
        // With no armour the maid takes the full 10.
        assertEquals(10, hurtMaid(maid), 1e-4);
        p.m_8061_(EquipmentSlot.CHEST, TestGame.tool(TConstruct.PLATE_CHESTPLATE.get(), "one_heart", 1));
        p.setGameMode(GameType.CREATIVE);
        // In creative mode the chestplate moves nothing, and the owner stays at 20.
        assertEquals(10, hurtMaid(maid), 1e-4);
        assertEquals(20, p.getHealth());
    }

    static float hurtMaid(EntityMaid maid) {
        // Health is reset to 20 before each call, so the result is the damage this call dealt.
        maid.setHealth(20);
        maid.f_19802_ = 0;
        maid.hurt(maid.m_269291_().magic(), 10);
        return 20 - maid.getHealth();
    }

    @Test
    void trueLovePrefersAHostileBaitAndSkipsPlayersAndOwnedMaids() {
        ServerPlayer p = TestGame.player(-6, 0);
        Vex mob = vex(-6, 65, 4, 100), bait = vex(-6, 65, 8, 100);
        // An unowned maid right beside the mob, closer than the bait vex at z 8.
        EntityMaid stray = TouhouLittleMaid.MAID.get().create(TestGame.level);
        stray.moveTo(-5, 64, 4, 0, 0);
        TestGame.level.addFreshEntity(stray);
        // An owned maid, which the bait search should also skip.
        maid(p, -7, 4, 0);
        shoot(p, "true_love");
        // The hostile vex is chosen over the nearer stray maid.
        assertSame(bait, mob.getTarget());
        bait.discard();
        stray.discard();
        mob.setTarget(null);
        shoot(p, "true_love");
        // With only the player and an owned maid left, the mob gets no target.
        assertNull(mob.getTarget());
    }
}
