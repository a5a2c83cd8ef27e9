/*
 * Covers kisaki armour and the kisaki_likes and kisaki_hates tool traits on players from one
 * started test game. Worn time lives as a tick count under KisakiModifier.KEY in the tool's
 * persistent data. wornTicks reads it back, and setWornDays overwrites it with days times 24,000
 * ticks, so day-based damage cuts can be checked without ticking through days. magic and fire
 * build the two damage sources that the reduction and fire rules are measured with.
 */
package com.renrorix.worn;

import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renrorix.TestGame;
import com.renrorix.modifiers.KisakiModifier;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import slimeknights.tconstruct.TConstruct;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/** The Kisaki set: kisaki armour, kisaki_likes and kisaki_hates. */
class KisakiTest {
    @BeforeAll
    static void load() {
        TestGame.start();
    }

    private static long wornTicks(ItemStack stack) {
        // An absent compound or count reads as 0.
        return ToolStack.from(stack).getPersistentData().getCompound(KisakiModifier.KEY).m_128454_("wornTicks");
    }

    private static void setWornDays(ItemStack stack, int days) {
        CompoundTag tag = new CompoundTag();
        // The whole compound is replaced, and the long literal keeps days * 24,000 from
        // overflowing int for large day counts.
        tag.m_128356_("wornTicks", days * 24_000L);
        ToolStack.from(stack).getPersistentData().put(KisakiModifier.KEY, tag);
    }

    private static DamageSource magic() {
        return TestGame.level.m_269111_().m_269425_();
    }

    private static DamageSource fire() {
        return TestGame.level.m_269111_().m_269079_(DamageTypes.ON_FIRE);
    }

    @Test
    void wornArmourCountsTimeGainsBindingAndCutsDamageByDays() {
        ServerPlayer player = TestGame.player(0, 0);
        ItemStack helmet = Worn.wear(player, HEAD, Worn.helmet("kisaki"));
        Worn.tick(40);
        assertEquals(40, wornTicks(helmet));
        // Forty worn ticks read back exactly, and the helmet now has the binding curse.
        assertTrue(EnchantmentHelper.m_44920_(helmet));

        setWornDays(helmet, 10);
        player.m_6469_(magic(), 10);
        // Six of the 10 damage get through, so health goes from 20 to 14.
        assertEquals(14.0F, player.m_21223_(), 1e-4); // 10 days: 40% less
    }

    @Test
    void reductionIsCappedAndFireIsDoubledWithoutItAndKeepsBurning() {
        ServerPlayer capped = TestGame.player(1, 0), burnt = TestGame.player(2, 0);
        setWornDays(Worn.wear(capped, HEAD, Worn.helmet("kisaki")), 15);
        setWornDays(Worn.wear(capped, FEET, Worn.boots("kisaki", 1)), 15);
        setWornDays(Worn.wear(burnt, HEAD, Worn.helmet("kisaki")), 10);

        capped.m_6469_(magic(), 10);
        burnt.m_6469_(fire(), 3);

        // With the cut capped at 0.8, 2 of the 10 get through, leaving 18.
        assertEquals(18.0F, capped.m_21223_(), 1e-4); // 0.6 + 0.6 capped at 0.8, taken once
        // Ten days would cut 40%, yet 3 fire damage doubles to 6 with no cut, leaving 14.
        assertEquals(14.0F, burnt.m_21223_(), 1e-4);
        burnt.m_20254_(1); // one second of fire: the wearer burns on for a day
        Worn.tick(40);
        // After 40 ticks more than 23,000 fire ticks remain, where one second alone gives 20.
        assertTrue(burnt.m_20094_() > 23_000);
    }

    @Test
    void takingThePieceOffPutsItBack() {
        ServerPlayer player = TestGame.player(4, 0);
        ItemStack helmet = Worn.wear(player, HEAD, Worn.helmet("kisaki"));
        // A plain helmet already in the inventory must not be the one put back on.
        player.m_150109_().m_36054_(new ItemStack(TConstruct.PLATE_HELMET.get())); // a plain helmet carried first
        Worn.tick(5);

        player.m_8061_(HEAD, ItemStack.f_41583_);
        player.m_150109_().m_36054_(helmet);
        Worn.tick(1);

        assertEquals(1, ToolStack.from(player.m_6844_(HEAD)).getModifierLevel(new ModifierId(KisakiModifier.ID)));
        // The kisaki helmet is on the head again one tick after being stored, leaving only the
        // plain helmet in the main inventory.
        assertEquals(1, player.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).count());
    }

    @Test
    void aFireDeathResetsWornTimeAndMovesThePiecesToTheInventory() {
        ServerPlayer player = TestGame.player(5, 0);
        setWornDays(Worn.wear(player, HEAD, Worn.helmet("kisaki")), 3);

        player.m_6469_(fire(), 15);

        assertTrue(player.m_21224_());
        // The fire death empties the head slot and moves the helmet to inventory slot 0 with worn
        // time reset to 0; a tick later it must still not be back on.
        assertTrue(player.m_6844_(HEAD).m_41619_());
        ItemStack moved = player.m_150109_().m_8020_(0);
        assertEquals(TConstruct.PLATE_HELMET.get(), moved.m_41720_());
        assertEquals(0, wornTicks(moved));
        Worn.tick(1);
        assertTrue(player.m_6844_(HEAD).m_41619_());
    }

    @Test
    void likesPaysBackWhatTheTargetDealtOnceOnTheNextHit() {
        ServerPlayer player = TestGame.player(6, 0);
        player.m_8061_(MAINHAND, Worn.sword("kisaki_likes", 1));
        Vex vex = Worn.vex(6, 64, 1);
        Worn.tick(1);
        vex.m_7327_(player); // 4 damage
        // Created after the vex's attack, the list records only the two swings that follow.
        List<Float> hits = Worn.damageTaken(vex);

        player.m_5706_(vex);
        // 11 ticks pass so the vex's hurt cooldown does not absorb the second swing.
        Worn.tick(11);
        player.m_5706_(vex);

        // The first swing adds 30% of the 4 taken; the second is a plain 7, so the payback is
        // spent once.
        assertEquals(7 + 4 * 0.3F, hits.get(0), 1e-4);
        assertEquals(7.0F, hits.get(1), 1e-4);
    }

    @Test
    void likesPaysBackThroughArrowsAsASecondHit() {
        ServerPlayer player = TestGame.player(-6, 0);
        Vex vex = Worn.vex(-6, 65, 3);
        vex.m_7327_(player);
        List<Float> hits = Worn.damageTaken(vex);

        Worn.shoot(player, Worn.bow("kisaki_likes", 2));

        assertEquals(2, hits.size());
        // At level 2 the payback is its own hit of 4 * 0.3 * 2 = 2.4, ahead of the arrow's hit.
        assertEquals(4 * 0.3F * 2, hits.get(0), 1e-4);
    }

    @Test
    void likesRepairsAndHealsWithAFittingOffhandOnly() {
        ServerPlayer fitting = TestGame.player(-5, -5), other = TestGame.player(-4, -5);
        ItemStack a = Worn.sword("kisaki_likes", 1);
        ToolStack.from(a).setDamage(10);
        ItemStack b = a.m_41777_();
        for (ServerPlayer p : List.of(fitting, other)) {
            p.m_36324_().m_38705_(10); // no natural regeneration
            p.m_21153_(10);
        }
        fitting.m_8061_(MAINHAND, a);
        fitting.m_8061_(OFFHAND, Worn.helmet("kisaki"));
        other.m_8061_(MAINHAND, b);
        other.m_8061_(OFFHAND, new ItemStack(Items.f_42412_));

        Worn.tickToSecond();

        assertEquals(9, ToolStack.from(a).getDamage()); // 250 * 0.5% = 1
        // Only the kisaki offhand helps: the sword mends 1 and the wearer heals 1 point, while
        // arrows in the offhand change neither.
        assertEquals(11.0F, fitting.m_21223_(), 1e-4);
        assertEquals(10, ToolStack.from(b).getDamage());
        assertEquals(10.0F, other.m_21223_(), 1e-4);
    }

    @Test
    void hatesDrainsTheOffhandToolButNotArmour() {
        ServerPlayer player = TestGame.player(-3, -5), spared = TestGame.player(-2, -5);
        player.m_8061_(MAINHAND, Worn.sword("kisaki_hates", 1));
        ItemStack offhand = Worn.wear(player, OFFHAND, new ItemStack(TConstruct.SWORD.get()));
        spared.m_8061_(MAINHAND, Worn.sword("kisaki_hates", 1));
        ItemStack plate = Worn.wear(spared, OFFHAND, new ItemStack(TConstruct.PLATE_HELMET.get()));

        Worn.tickToSecond();
        Worn.tickToSecond();

        // Two second boundaries drain the plain sword in the offhand, while the plate helmet in
        // the other player's offhand stays undamaged.
        assertEquals(4, ToolStack.from(offhand).getDamage()); // 1% of 250 per second
        assertEquals(0, ToolStack.from(plate).getDamage());
    }
}
