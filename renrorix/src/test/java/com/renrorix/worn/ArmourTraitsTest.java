/*
 * Checks armour traits and two tool traits on server players from one started test game, each test
 * with its own player at a separate position. Items are equipped and ticks advanced through the
 * Worn helpers. The armour helper picks the trait's own modifier out of the armor attribute by
 * name and returns null when it is absent, so a cleared bonus can be told apart from one worth
 * zero. Other checks read the final armor value with every source and limit applied.
 */
package com.renrorix.worn;

import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renrorix.TestGame;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;

import slimeknights.tconstruct.TConstruct;

/** Armour traits (azarashi, ca, blacklily, zeroone, heartwall), meatbun and spoiled_by_rich_girl. */
class ArmourTraitsTest {
    @BeforeAll
    static void load() {
        TestGame.start();
    }

    /** The amount of the armour modifier named renrorix:<trait>, or null when there is none. */
    private static Double armour(LivingEntity entity, String trait) {
        // The first modifier named renrorix:<trait> wins, and its amount is returned whatever
        // operation it uses.
        for (AttributeModifier m : entity.m_21051_(Attributes.f_22284_).m_22122_()) {
            if (m.m_22214_().equals("renrorix:" + trait)) return m.m_22218_();
        }
        return null;
    }

    @Test
    void caGivesLuckSquaredAsArmourClampedAndClearsItWhenTakenOff() {
        ServerPlayer player = TestGame.player(0, 0);
        Worn.wear(player, HEAD, Worn.helmet("ca_armor"));
        player.m_21051_(Attributes.f_22286_).m_22100_(-3);
        Worn.tick(1);
        // Luck -3 gives 9, since squaring drops the sign.
        assertEquals(9.0, armour(player, "ca_armor"));
        player.m_21051_(Attributes.f_22286_).m_22100_(12);
        Worn.tick(1);
        // Luck 12 would give 144, so 100 is the clamp.
        assertEquals(100.0, armour(player, "ca_armor"));

        player.m_8061_(HEAD, ItemStack.f_41583_);
        Worn.tick(1);
        // One tick after the head slot is emptied the modifier must be gone, not merely zeroed.
        assertNull(armour(player, "ca_armor"));
    }

    @Test
    void azarashiDoublesArmourAboveFiftyOnceAndFromOneSourceOnly() {
        ServerPlayer player = TestGame.player(1, 0);
        Worn.wear(player, HEAD, Worn.helmet("ca_armor"));
        Worn.wear(player, FEET, Worn.boots("azarashi_armor", 1));
        // Boots and leggings both carry azarashi, yet only one source may apply the doubling.
        Worn.wear(player, LEGS, TestGame.tool(TConstruct.PLATE_LEGGINGS.get(), "azarashi_armor", 1));
        player.m_21051_(Attributes.f_22286_).m_22100_(6);
        Worn.tick(3);
        assertNull(armour(player, "azarashi_armor")); // 4 + 4 + 4 + 36 = 48

        player.m_21051_(Attributes.f_22286_).m_22100_(7);
        Worn.tick(3);
        // Past 50, the modifier's amount is 2 * 61 = 122, applied once, and the total is held at
        // the game's armor ceiling of 30.
        assertEquals(2 * 61.0, armour(player, "azarashi_armor")); // 12 + 49 = 61
        assertEquals(30.0, player.m_21133_(Attributes.f_22284_), 1e-9);
    }

    @Test
    void blackLilyArmoursTheWoundedAndSoftensStrongerAttackers() {
        ServerPlayer player = TestGame.player(2, 0);
        Worn.wear(player, HEAD, Worn.helmet("blacklily_armor"));
        Worn.wear(player, FEET, Worn.boots("blacklily_armor", 1));
        Worn.tick(1);
        assertEquals(8.0, player.m_21133_(Attributes.f_22284_), 1e-9); // full health: none

        Vex strong = Worn.vex(2, 64, 2);
        strong.m_21051_(Attributes.f_22284_).m_22100_(20);
        // The vex is given 20 armor, more than the wearer's 8, and attacks for 10; 30% off leaves
        // 7, so health falls from 20 to 13.
        player.m_6469_(TestGame.level.m_269111_().m_269104_(strong, strong), 10);
        assertEquals(13.0F, player.m_21223_(), 1e-4); // more health and armour: 30% less, once

        player.m_21153_(5);
        Worn.tick(1);
        // At 5 of 20 health the wearer counts as wounded and gets 11.25 armor.
        assertEquals(11.25, armour(player, "blacklily_armor"), 1e-6);
    }

    @Test
    void zeroOneLengthensTheInvulnerabilityAfterAHit() {
        ServerPlayer worn = TestGame.player(3, 0), bare = TestGame.player(4, 0);
        Worn.wear(worn, HEAD, Worn.helmet("zeroone_armor"));
        Vex vex = Worn.vex(3, 64, 2);
        Worn.tick(1);

        vex.m_7327_(worn);
        vex.m_7327_(bare);
        assertEquals(30, worn.f_19802_);
        // The trait adds 10 ticks to the usual 20 of invulnerability.
        assertEquals(20, bare.f_19802_);

        Worn.tick(15);
        float wornBefore = worn.m_21223_(), bareBefore = bare.m_21223_();
        vex.m_7327_(worn);
        vex.m_7327_(bare);
        assertEquals(wornBefore, worn.m_21223_());
        // 15 ticks on, the bare player's window is down to 5 and the full 4 gets through, while
        // the wearer's is at 15 and the hit is blocked.
        assertEquals(bareBefore - 4, bare.m_21223_(), 1e-4);
    }

    @Test
    void heartWallAbsorbsHitsRefillsAndTellsTheWearer() {
        ServerPlayer player = TestGame.player(5, 0);
        ItemStack helmet = Worn.wear(player, HEAD, TestGame.tool(TConstruct.PLATE_HELMET.get(), "heartwall", 2));
        Worn.tick(1);
        CompoundTag tag = helmet.m_41783_();
        // Level 2 gives a shield of 8, stored on the helmet's own tag.
        assertEquals(8.0F, tag.m_128457_("heartwall_max"));

        player.m_6469_(TestGame.level.m_269111_().m_269425_(), 3);
        assertEquals(20.0F, player.m_21223_());
        // The 3 damage is absorbed: health stays 20 and the shield reads 8 - 3 = 5 of 8.
        assertEquals("§b心之壁: 5 / 8", player.messages.get(player.messages.size() - 1).getString());

        Worn.tick(11);
        float left = tag.m_128457_("heartwall_current");
        player.m_6469_(TestGame.level.m_269111_().m_269425_(), 10);
        // The shield may have refilled during the 11 ticks, so its value is read first and only
        // the excess of 10 over it is expected to reach health.
        assertEquals(20.0F - (10 - left), player.m_21223_(), 1e-4);
        assertEquals("§c§l心之壁已被打破！", player.messages.get(player.messages.size() - 1).getString());
        assertTrue(tag.m_128471_("heartwall_broken"));

        Worn.tick(40);
        // 40 ticks after breaking, the shield is back at 2, not at full.
        assertEquals(2.0F, tag.m_128457_("heartwall_current"));
    }

    @Test
    void meatbunKeepsExhaustionAtZeroUnlessSaturationIsHealing() {
        ServerPlayer full = TestGame.player(6, 0), hurt = TestGame.player(7, 0);
        Worn.wear(full, HEAD, Worn.helmet("meatbun"));
        hurt.m_8061_(MAINHAND, Worn.sword("meatbun", 1));
        full.m_36324_().m_38703_(3.5F);
        hurt.m_21153_(10);

        Worn.tick(10);

        // The full-health wearer's 3.5 exhaustion is wiped to 0, while the hurt holder keeps
        // exhaustion and heals above 10.
        assertEquals(0.0F, full.m_36324_().m_150380_());
        assertTrue(hurt.m_36324_().m_150380_() > 0);
        assertTrue(hurt.m_21223_() > 10);
    }

    @Test
    void spoiledByRichGirlGivesHeroOfTheVillageOnEquipAndWhileHeld() {
        ServerPlayer wearer = TestGame.player(8, 0), holder = TestGame.player(8, 1), lucky = TestGame.player(8, 2);
        Worn.wear(wearer, HEAD, Worn.helmet("spoiled_by_rich_girl"));
        Worn.tick(1);
        assertEquals(2, wearer.m_21124_(MobEffects.f_19595_).m_19564_());

        holder.m_8061_(MAINHAND, Worn.sword("spoiled_by_rich_girl", 2));
        lucky.m_8061_(OFFHAND, Worn.sword("spoiled_by_rich_girl", 1));
        lucky.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 1000, 0));
        holder.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 10, 0));
        Worn.tickToSecond();
        Worn.tick(1);

        // The held level-2 sword replaces the short 10-tick effect with amplifier 3, which has 119
        // ticks left after the extra tick.
        assertEquals(3, holder.m_21124_(MobEffects.f_19595_).m_19564_());
        assertEquals(119, holder.m_21124_(MobEffects.f_19595_).m_19557_());
        assertEquals(0, lucky.m_21124_(MobEffects.f_19595_).m_19564_()); // a longer one is kept
    }
}
