/*
 * Checks modifiers that change stats, damage and shots by arming one player through Play.player
 * and reading attributes, health, arrows or tool stats. Damage is measured by difference:
 * narcissusExtra hits two vexes under Resistance II, one with a plain tool and one with narcissus,
 * so the gap is the narcissus share alone. Config-driven cases rewrite the file at COMMON, reload
 * it through GaltcConfig.COMMON_SPEC and restore it in a finally block. Play.clear, after each
 * test and inside narcissusExtra, removes entities so positions can be reused.
 */
package com.renrorix.modifiers;

import static com.renrorix.TestGame.level;
import static com.renrorix.TestGame.tool;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrorix.GaltcConfig;
import com.renrorix.Renrorix;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.TConstruct;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

/** Modifiers that change stats, damage and shots: rewrite, narcissus, eightstrike, super lucky, skilled. */
class ToolModifiersTest {
    private static final Path COMMON = Path.of("run/config/renrorix-common.toml");

    @BeforeAll
    static void load() {
        Play.start();
    }

    @AfterEach
    void clear() {
        Play.clear();
    }

    private static Vex armoured(double x, double y, double z, double maxHealth, double armor) {
        Vex vex = Play.vex(x, y, z, maxHealth);
        // Set on the base value after spawning, so the vex keeps Play.vex's health and gets
        // exactly this armour.
        vex.m_21051_(Attributes.f_22284_).m_22100_(armor);
        return vex;
    }

    @Test
    void rewriteLendsTheVictimsArmourAndHealthUntilItDiesOrExpires() {
        ServerPlayer player = Play.player(0, 0, EquipmentSlot.MAINHAND, tool(TConstruct.SWORD.get(), "rewrite", 1));
        Vex victim = armoured(0, 64, 1.5, 14, 6);
        player.m_5706_(victim);
        // The hit lends the victim's 6 armour and its 14 max health, taking the player from 20 to
        // 34.
        assertEquals(6, player.m_21133_(Attributes.f_22284_));
        assertEquals(34, player.m_21233_());
        // Filled to 34 so that the drop to 20 after the victim dies shows health following the
        // lent max down.
        player.m_21153_(34);
        // 100 damage kills the 14-health victim, and one tick lets the loan end.
        victim.m_6469_(victim.m_269291_().m_269425_(), 100);
        Play.ticks(1);
        assertEquals(0, player.m_21133_(Attributes.f_22284_));
        assertEquals(20, player.m_21233_());
        assertEquals(20, player.m_21223_(), "health falls with the lent max health");

        // A second victim with 30 max health and 2 armour lifts max health to 20 + 30 = 50.
        player.m_5706_(armoured(0, 64, -1.5, 30, 2));
        assertEquals(50, player.m_21233_());
        // Here the loan ends within 1201 ticks without this victim dying.
        Play.ticks(1201);
        assertEquals(20, player.m_21233_());
    }

    @Test
    void rewriteArmourTakesACappedShareOfTheAttackerFor100TicksWithAHeal() {
        ServerPlayer wearer = Play.player(0, 0, EquipmentSlot.HEAD, tool(TConstruct.PLATE_HELMET.get(), "rewrite_armor", 1));
        // Read before the strike, so the check can add exactly the borrowed amount.
        double ownArmor = wearer.m_21133_(Attributes.f_22284_);
        Vex attacker = armoured(0, 64, 1, 50, 30);
        // Toughness 3 comes through whole, while the 30 armour is cut to 20.
        attacker.m_21051_(Attributes.f_22285_).m_22100_(3);
        attacker.m_7327_(wearer);
        assertEquals(ownArmor + 20, wearer.m_21133_(Attributes.f_22284_));
        assertEquals(3, wearer.m_21133_(Attributes.f_22285_));
        // The attacker's 50 max health is capped the same way, adding 20 for 40 in total.
        assertEquals(40, wearer.m_21233_());
        assertTrue(wearer.m_21223_() > 38, "healed by the stolen 20 before the hit lands");
        // After 100 ticks both borrowed attributes are gone and health falls back to the 20 max.
        Play.ticks(100);
        assertEquals(ownArmor, wearer.m_21133_(Attributes.f_22284_));
        assertEquals(0, wearer.m_21133_(Attributes.f_22285_));
        assertEquals(20, wearer.m_21223_());
    }

    /** Health lost by a vex under Resistance II hit by a plain, then a narcissus, tool: the difference is narcissus' extra. */
    private static float narcissusExtra(boolean arrow) {
        // Index 0 is the plain tool and 1 the narcissus one. Both are used identically, so lost[1]
        // - lost[0] leaves only the narcissus extra.
        ItemStack[] tools = arrow
                ? new ItemStack[]{new ItemStack(TConstruct.LONGBOW.get()), tool(TConstruct.LONGBOW.get(), "narcissus", 2)}
                : new ItemStack[]{new ItemStack(TConstruct.SWORD.get()), tool(TConstruct.SWORD.get(), "narcissus", 2)};
        float[] lost = new float[2];
        for (int i = 0; i < 2; i++) {
            // Each run has its own x column, 0 then 4, so the first vex is not in the second
            // shot's way.
            ServerPlayer player = Play.player(4 * i, 0, EquipmentSlot.MAINHAND, tools[i]);
            Vex vex = Play.vex(4 * i, 65, arrow ? 4 : 1.5, 100);
            vex.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1000, 1));
            if (arrow) {
                Play.shoot(player, 10);
                Play.ticks(5);
            } else {
                player.m_5706_(vex);
            }
            lost[i] = 100 - vex.m_21223_();
        }
        // Cleared here so each call starts empty and can be repeated within one test.
        Play.clear();
        return lost[1] - lost[0];
    }

    @Test
    void narcissusAddsTrueDamageFromMaxHealthCappedByConfigAndOnArrows() throws Exception {
        ServerPlayer player = Play.player(0, 0, EquipmentSlot.MAINHAND, tool(TConstruct.SWORD.get(), "narcissus", 2));
        Vex vex = Play.vex(0, 65, 1.5, 100);
        vex.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1000, 1));
        // At 30 health the hit plus its extra is lethal, so the death flag shows the extra taken
        // through setHealth still runs the death.
        vex.m_21153_(30);
        player.m_5706_(vex);
        assertTrue(vex.f_20890_, "what hurt left of the extra is taken through setHealth, and the death runs");
        // Cleared because narcissusExtra spawns at the same x 0.
        Play.clear();
        // With maxExtraDamage at 0.0 the full 30 extra is applied, unreduced by Resistance II.
        assertEquals(30, narcissusExtra(false), 1e-3);
        // 6 here, which the message puts at three times the arrow's base damage.
        assertEquals(6, narcissusExtra(true), 1e-3, "arrows cap at 3x the arrow's base damage");
        String original = Files.readString(COMMON);
        try {
            // A cap of 4 replaces the full 30.
            Files.writeString(COMMON, original.replace("maxExtraDamage = 0.0", "maxExtraDamage = 4.0"));
            GaltcConfig.COMMON_SPEC.load(COMMON);
            assertEquals(4, narcissusExtra(false), 1e-3);
            // Built from the original again, so the cap is back at 0.0 and only breakEnabled
            // changes. The extra then becomes a plain hurt: 30 × 0.6 = 18.
            Files.writeString(COMMON, original.replace("breakEnabled = true", "breakEnabled = false"));
            GaltcConfig.COMMON_SPEC.load(COMMON);
            assertEquals(18, narcissusExtra(false), 1e-3, "a plain hurt, which Resistance II cuts by 40%");
        } finally {
            Files.writeString(COMMON, original);
            GaltcConfig.COMMON_SPEC.load(COMMON);
        }
    }

    @Test
    void eightStrikeFansSevenMoreArrowsWithoutExtraAmmo() {
        ServerPlayer archer = Play.player(0, 0, EquipmentSlot.MAINHAND, tool(TConstruct.LONGBOW.get(), "eightstrike_ranged", 1));
        Play.shoot(archer, 20);
        // A box 100 blocks wide around the archer catches every arrow right after release.
        List<Arrow> arrows = level.m_45976_(Arrow.class, new AABB(-50, 0, -50, 50, 200, 50));
        assertEquals(8, arrows.size());
        // Seven of the eight are creative-only pickups, leaving only the regular arrow
        // collectable.
        assertEquals(7, arrows.stream().filter(a -> a.f_36705_ == AbstractArrow.Pickup.CREATIVE_ONLY).count());
        // Rounding x velocity to thousandths and counting distinct values shows all eight leave in
        // different directions.
        assertEquals(8, arrows.stream().map(a -> Math.round(a.m_20184_().f_82479_ * 1000)).distinct().count(), "fanned");
        int ammo = 0;
        for (int i = 0; i < archer.m_150109_().m_6643_(); i++) {
            ItemStack stack = archer.m_150109_().m_8020_(i);
            ammo += stack.m_41720_() == Items.f_42412_ ? stack.m_41613_() : 0;
        }
        // 16 put in by Play.shoot, minus the one the regular arrow used.
        assertEquals(15, ammo);
    }

    @Test
    void superLuckyRaisesFortuneAndLootingAndNeedsTheLuckUpgrade() {
        ItemStack sword = tool(TConstruct.SWORD.get(), "super_lucky", 2);
        // Without the luck upgrade, tryValidate returns an error; adding tconstruct:luck at 3
        // makes it return null.
        assertNotNull(ToolStack.from(sword).tryValidate());
        ToolStack.from(sword).addModifier(new ModifierId("tconstruct", "luck"), 3);
        assertNull(ToolStack.from(sword).tryValidate());
        // m_44843_ reports 40 for both enchantments, yet the map from m_44831_ lists the second at
        // 20, and f_44986_ stays at 0.
        assertEquals(40, EnchantmentHelper.m_44843_(Enchantments.f_44987_, sword));
        assertEquals(40, EnchantmentHelper.m_44843_(Enchantments.f_44982_, sword));
        assertEquals(20, EnchantmentHelper.m_44831_(sword).get(Enchantments.f_44982_));
        assertEquals(0, EnchantmentHelper.m_44843_(Enchantments.f_44986_, sword));
    }

    @Test
    void skilledCountsToolDamageIntoStatsShowsItAndForgetsOnRemoval() {
        ServerPlayer player = Play.player(0, 0, EquipmentSlot.MAINHAND, tool(TConstruct.SWORD.get(), "skilled", 2));
        ItemStack sword = player.m_21205_();
        for (int i = 0; i < 100; i++) {
            // 100 single points of damage, with an empty break callback.
            sword.m_41622_(1, player, p -> { });
        }
        // Stats are rebuilt only when the holder ticks, so 100 uses have not changed attack yet.
        assertEquals(6, ToolStack.from(sword).getStats().get(ToolStats.ATTACK_DAMAGE), 1e-4, "not before the holder's tick");
        Play.ticks(1);
        // After one tick, 100 uses at level 2 add 0.12 to the base 6.
        assertEquals(6.12, ToolStack.from(sword).getStats().get(ToolStats.ATTACK_DAMAGE), 1e-4);
        assertEquals(100, ToolStack.from(sword).getDamage());

        List<Component> lines = new ArrayList<>();
        sword.m_41720_().m_7373_(sword, level, lines, TooltipFlag.NORMAL);
        MutableComponent line = (MutableComponent) lines.get(lines.size() - 1);
        assertEquals("modifier.renrorix.skilled.current", line.getKey());
        // The arguments are the level as the text "2" and the use count as the number 100.
        assertEquals(List.of("2", 100), List.of(line.getArgs()));

        // Removing the modifier also drops its stored use count and the 0.12 bonus.
        ToolStack.from(sword).removeModifier(new ModifierId("renrorix", "skilled"), 2);
        assertFalse(ToolStack.from(sword).getPersistentData().contains(Renrorix.loc("skilled_uses")));
        assertEquals(6, ToolStack.from(sword).getStats().get(ToolStats.ATTACK_DAMAGE), 1e-4);
    }
}
