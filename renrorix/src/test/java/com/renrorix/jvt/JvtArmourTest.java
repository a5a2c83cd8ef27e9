/*
 * Runs JV Tinkers with Jerotes Village loaded. It checks the registrations, the damage cuts and
 * effects of the armour modifiers, the noble truce with resurrecters, and tool validation rules.
 * load captures standard error during the first start so a spell registration line can be checked
 * later. world clears the floor before each test and sets up fresh damage sources and a player at
 * the origin. Most checks put plate pieces on with Jv.wear, read one 10-point hit through
 * Jv.taken, and compare the loss with the per-piece or set reduction.
 */
package com.renrorix.jvt;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.entity.EquipmentSlot.*;

import com.jerotes.jerotes.init.JerotesDamageTypes;
import com.jerotes.jerotes.init.JerotesMobEffects;
import com.jerotes.jerotes.util.AttackFind;
import com.renrorix.TestGame;
import com.renrorix.jvt.Register.JvtModifier;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.TConstruct;
import slimeknights.tconstruct.library.modifiers.ModifierManager;
import slimeknights.tconstruct.library.modifiers.util.StaticModifier;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/** JV Tinkers with Jerotes Village present: registries, armour against damage, the noble truce, building rules. */
class JvtArmourTest {
    /**
     * Standard error printed while the mod first loads, read later by the registry test.
     */
    static String log;
    DamageSources ds;
    ServerPlayer p;

    @BeforeAll
    static void load() {
        // The stream is restored in finally, so a failing start cannot leave standard error
        // redirected for later tests.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            Jv.fresh();
        } finally {
            System.setErr(err);
        }
        log = out.toString();
    }

    @BeforeEach
    void world() {
        // fresh runs before every test even though load already started the game, so each test
        // begins with the previous test's entities gone.
        Jv.fresh();
        ds = TestGame.level.m_269111_();
        p = Jv.player();
    }

    @Test
    void registriesHoldFluidsMetalsModifiersAndTab() throws Exception {
        for (String f : List.of("villager_metal", "qoaiku_metal", "serpon_alloy", "meror", "refine_meror",
                "ancient_second_rounder", "fire_apostle", "mountain_realm")) {
            assertTrue(ForgeRegistries.FLUIDS.containsKey(Jvt.loc("molten_" + f)), f);
        }
        int modifiers = 0;
        // Each public field of JvtModifier that holds a StaticModifier is counted and must be
        // registered. The total is pinned at 33, so adding or removing one means changing that
        // number.
        for (Field field : JvtModifier.class.getFields()) {
            if (field.get(null) instanceof StaticModifier<?> m) {
                modifiers++;
                assertTrue(ModifierManager.contains(m.getId()), m.getId().toString());
            }
        }
        assertEquals(33, modifiers);
        List<ItemStack> tab = Registry.of(Registries.f_279569_).m_7745_(Jvt.loc("jvt")).getDisplayItems();
        List<String> ids = tab.stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_()).toList();
        // The tab contents are checked in exact order: ingot, block, nugget for each of the three
        // metals.
        assertEquals(List.of("ancient_second_rounder_ingot", "ancient_second_rounder_block", "ancient_second_rounder_nugget",
                "fire_apostle_ingot", "fire_apostle_block", "fire_apostle_nugget",
                "mountain_realm_ingot", "mountain_realm_block", "mountain_realm_nugget"), ids);
        assertTrue(ForgeRegistries.BLOCKS.containsKey(Jvt.loc("mountain_realm_block")));
        // The captured log is passed as the failure message, so the actual output shows on
        // failure.
        assertTrue(log.contains("gemstone_waves spell registered: true"), log);
    }

    DamageSource cold() {
        return ds.m_269079_(JerotesDamageTypes.FREEZE_MELEE);
    }

    @Test
    void merorResistanceCutsTwelvePercentPerLevelUpToFour() {
        Jv.wear(p, "meror_resistance", 1, HEAD, CHEST);
        // Two pieces at level 1 give 12% each, 24% off, so 10 becomes 7.6.
        assertEquals(7.6f, Jv.taken(p, ds.m_269264_(), 10), 1e-4);
        Jv.wear(p, "meror_resistance", 2, HEAD, CHEST, LEGS);
        // wear leaves the earlier pieces in place, so three pieces at level 2 give 6 levels. The
        // cap of four leaves 48% off, so 10 becomes 5.2.
        assertEquals(5.2f, Jv.taken(p, ds.m_269264_(), 10), 1e-4);
    }

    @Test
    void merorStandardCutsFallsSuffocationAndHitsWithItsFourPieceBonus() {
        Jv.wear(p, "meror_standard", 1, Jv.ALL);
        // With all four pieces worn, this source is cancelled outright.
        assertEquals(0f, Jv.taken(p, ds.m_268989_(), 10), 1e-4);
        // This source and the vex's hit below both drop from 10 to 3, a 70% cut.
        assertEquals(3f, Jv.taken(p, ds.m_269264_(), 10), 1e-4);
        assertEquals(0f, Jv.taken(p, ds.m_269079_(DamageTypes.f_268612_), 10), 1e-4);
        LivingEntity vex = Jv.spawn(EntityType.VEX, 2, 0);
        assertEquals(3f, Jv.taken(p, ds.m_269104_(vex, vex), 10), 1e-4);
        // The attacking vex is slowed at amplifier 1 in return.
        assertEquals(1, vex.m_21124_(MobEffects.f_19597_).m_19564_());
    }

    @Test
    void merorStandardPiecesCountAlone() {
        Jv.wear(p, "meror_standard", 1, HEAD);
        // The helmet alone cuts this source by 80%, to 2, but leaves the next one at 10. Adding
        // the chestplate then cuts that one to 6.
        assertEquals(2f, Jv.taken(p, ds.m_269079_(DamageTypes.f_268612_), 10), 1e-4);
        assertEquals(10f, Jv.taken(p, ds.m_268989_(), 10), 1e-4);
        Jv.wear(p, "meror_standard", 1, CHEST);
        assertEquals(6f, Jv.taken(p, ds.m_268989_(), 10), 1e-4);
    }

    @Test
    void giantMonsterHairCutsColdBySixteenPercentAPiece() {
        Jv.wear(p, "giant_monster_hair_armor", 1, HEAD, LEGS, FEET);
        // Three pieces at 16% each cut cold by 48%, so 10 becomes 5.2, while a non-cold hit passes
        // untouched.
        assertEquals(5.2f, Jv.taken(p, cold(), 10), 1e-4);
        assertEquals(10f, Jv.taken(p, ds.m_269264_(), 10), 1e-4);
    }

    @Test
    void magickaScaleCutsElementsAndFullSetBlocksThornsAndMagic() {
        Jv.wear(p, "magicka_scale_upgrade", 1, HEAD, CHEST);
        // Two pieces cut this element to 5.4, 23% a piece, while the next source is untouched at
        // 10.
        assertEquals(5.4f, Jv.taken(p, ds.m_269233_(), 10), 1e-4);
        assertEquals(10f, Jv.taken(p, ds.m_269425_(), 10), 1e-4);
        Jv.wear(p, "magicka_scale_upgrade", 1, Jv.ALL);
        assertEquals(0f, Jv.taken(p, ds.m_269079_(DamageTypes.f_268440_), 10), 1e-4);
        // With the full set, cold falls to 0.8, which is 92% off, four times the 23% per piece.
        assertEquals(0.8f, Jv.taken(p, cold(), 10), 1e-4);
        // This source depends on health: at 20 health it loses 25% (7.5), and at 10 health it
        // loses 40% (6).
        p.m_21153_(20);
        assertEquals(7.5f, Jv.taken(p, ds.m_269425_(), 10), 1e-4);
        p.m_21153_(10);
        assertEquals(6f, Jv.taken(p, ds.m_269425_(), 10), 1e-4);
    }

    @Test
    void bigWitchsHatCutsWitchResistedDamageAndCastsAbsorption() {
        Jv.wear(p, "big_witchs_hat", 1, HEAD);
        assertEquals(10f, Jv.taken(p, ds.m_269264_(), 10), 1e-4);
        assertFalse(p.m_21023_(MobEffects.f_19606_));
        // Restored to 20 after the 10 taken above.
        p.m_21153_(20);
        // 10 -> 7 by the hat; the spell's resistance III (cast in the same hit) then leaves 40%.
        assertEquals(2.8f, Jv.taken(p, ds.m_269425_(), 10), 1e-4);
        assertEquals(2, p.m_21124_(MobEffects.f_19606_).m_19564_());
    }

    @Test
    void villagerMetalArmourCutsFivePercentPerVillagerNear() {
        Jv.wear(p, "villager_metal_armor", 1, CHEST, FEET);
        assertEquals(10f, Jv.taken(p, ds.m_269264_(), 10), 1e-4);
        // The six villagers 3 blocks away count and the one 30 blocks away does not: 6 × 5% = 30%,
        // so 10 becomes 7.
        for (int i = 0; i < 6; i++) Jv.spawn(EntityType.VILLAGER, 3, i - 3);
        Jv.spawn(EntityType.VILLAGER, 30, 0);
        assertEquals(7f, Jv.taken(p, ds.m_269264_(), 10), 1e-4);
    }

    @Test
    void serponArmoursCutFireDamagePerPiece() {
        Jv.wear(p, "serpon_alloy_armor", 1, HEAD, CHEST);
        // Two pieces cut fire by 20%, and the non-fire hit of 5 is taken whole.
        assertEquals(8f, Jv.taken(p, ds.m_269233_(), 10), 1e-4);
        assertEquals(5f, Jv.taken(p, ds.m_269264_(), 5), 1e-4);
        Jv.wear(p, "serpon_powerhouse_armor", 1, Jv.ALL);
        // Reset because the 13 taken above would leave too little health to measure a 10-point hit
        // in full. The full set then leaves 4 of 10.
        p.m_21153_(20);
        assertEquals(4f, Jv.taken(p, ds.m_269233_(), 10), 1e-4);
    }

    int amp(LivingEntity e, MobEffect effect) {
        // -1 marks an absent effect, kept distinct from amplifier 0.
        return e.m_21023_(effect) ? e.m_21124_(effect).m_19564_() : -1;
    }

    @Test
    void merorStandardGivesEachWornPieceItsEffects() {
        Jv.wear(p, "meror_standard", 1, Jv.ALL);
        p.m_20260_(true);
        p.m_6858_(true);
        Jv.tick(1);
        assertEquals(0, amp(p, MobEffects.f_19611_));
        assertEquals(0, amp(p, JerotesMobEffects.TRUESIGHT.get()));
        assertEquals(0, amp(p, MobEffects.f_19600_));
        assertEquals(0, amp(p, MobEffects.f_19609_));
        assertEquals(1, amp(p, MobEffects.f_19596_));
        assertEquals(1, amp(p, MobEffects.f_19603_));
        assertEquals(-1, amp(p, MobEffects.f_19608_));
    }

    @Test
    void magickaScaleFullSetGivesSpeedOnlyAtHalfHealth() {
        Jv.wear(p, "magicka_scale_upgrade", 1, Jv.ALL);
        Jv.tick(1);
        assertEquals(-1, amp(p, MobEffects.f_19596_));
        p.m_21153_(10);
        Jv.tick(1);
        assertEquals(1, amp(p, MobEffects.f_19596_));
    }

    @Test
    void mountainRealmCleansesMarksTheAimedTargetAndWeakensWhileSprinting() {
        Jv.wear(p, "mountain_realm", 1, Jv.ALL);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200));
        LivingEntity aimed = Jv.spawn(EntityType.VEX, 0, 5);
        aimed.m_6034_(0, 65.3, 5);
        LivingEntity near = Jv.spawn(EntityType.VEX, -3, -3);
        Jv.tick(1);
        assertFalse(p.m_21023_(MobEffects.f_19597_));
        assertTrue(aimed.m_21023_(JerotesMobEffects.ABACK.get()));
        // The near vex gets no weakness until the player sprints and five more ticks pass.
        assertFalse(near.m_21023_(MobEffects.f_19613_));
        p.m_6858_(true);
        Jv.tick(5);
        assertEquals(1, amp(near, MobEffects.f_19613_));
    }

    @Test
    void hagEyesGiveTrueSightAndThePurpleOneStripsInvisibility() {
        Jv.wear(p, "hag_eye", 1, HEAD);
        Jv.tick(1);
        assertEquals(0, amp(p, JerotesMobEffects.TRUESIGHT.get()));
        // A second player 4 blocks away wears the purple eye and sneaks, with the hidden vex 5
        // blocks along z at y 65.3.
        ServerPlayer q = TestGame.player(4, 0);
        Jv.wear(q, "purple_sand_hag_eye", 1, HEAD);
        q.m_20260_(true);
        LivingEntity hidden = Jv.spawn(EntityType.VEX, 4, 5);
        hidden.m_6034_(4, 65.3, 5);
        hidden.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 200));
        hidden.m_7292_(new MobEffectInstance(JerotesMobEffects.CLOAKING.get(), 200));
        Jv.tick(1);
        assertEquals(1, amp(q, JerotesMobEffects.TRUESIGHT.get()));
        assertEquals(-1, amp(hidden, MobEffects.f_19609_));
        assertEquals(-1, amp(hidden, JerotesMobEffects.CLOAKING.get()));
    }

    @Test
    void brightLandHeartRaisesMaxHealthFourPerLevel() {
        Jv.wear(p, "bright_land_heart", 2, CHEST);
        Jv.tick(1);
        // Level 2 on the chest adds 8 to the base 20.
        assertEquals(28f, p.m_21233_(), 1e-4);
        Jv.wear(p, "bright_land_heart", 1, LEGS);
        Jv.tick(1);
        assertEquals(32f, p.m_21233_(), 1e-4);
        p.m_8061_(CHEST, ItemStack.f_41583_);
        Jv.tick(1);
        // Emptying the chest removes its 8, and the leggings' 4 remain: 24.
        assertEquals(24f, p.m_21233_(), 1e-4);
    }

    @Test
    void nobleUpgradeMakesResurrectersFriends() {
        LivingEntity res = Jv.resurrecter(3, 0);
        LivingEntity vex = Jv.spawn(EntityType.VEX, -3, 0);
        // Not friends before the leggings go on, so the truce comes from the modifier.
        assertFalse(AttackFind.isFriend(p, res));
        Jv.wear(p, "noble_upgrade", 1, LEGS);
        assertTrue(AttackFind.isFriend(p, res));
        assertTrue(AttackFind.isFriend(res, p));
        // The truce covers resurrecters only, and an unrelated vex can still be attacked.
        assertFalse(AttackFind.FindCanNotAttack(p, vex));
        p.m_8061_(LEGS, ItemStack.f_41583_);
        // The same modifier on a sword in the main hand does not grant the truce.
        p.m_8061_(MAINHAND, TestGame.tool(TConstruct.SWORD.get(), "noble_upgrade", 1));
        assertFalse(AttackFind.isFriend(p, res));
    }

    @Test
    void weaponEnhancementsExcludeEachOther() {
        ItemStack sword = TestGame.tool(TConstruct.SWORD.get(), "chainsaw", 1);
        ToolStack tool = ToolStack.from(sword);
        // null means the tool passed validation.
        assertNull(tool.tryValidate());
        tool.addModifier(JvtModifier.FIREPOWER, 1);
        // The error is a translation key, compared as its raw string.
        assertEquals("modifier.jvt.incompatible", tool.tryValidate().getString());
    }

    @Test
    void upgradesRequireTheirMaterials() {
        String[][] rules = {{"noble_upgrade", "ancient_second_rounder"}, {"magicka_scale_upgrade", "scaly_bear_scale"},
                {"serpon_powerhouse", "serpon_alloy"}};
        for (String[] r : rules) {
            // Each upgrade on a helmet made of mountain_realm must fail with its own requirements
            // key.
            ToolStack tool = Jv.withMaterial(TestGame.tool(TConstruct.PLATE_HELMET.get(), r[0], 1), "mountain_realm");
            assertEquals("modifier.jvt." + r[0] + ".requirements", tool.tryValidate().getString());
            // Rebuilding the stack with the required material makes it validate.
            assertNull(Jv.withMaterial(tool.createStack(), r[1]).tryValidate(), r[0]);
        }
    }
}
