/*
 * Checks the shared rules under the modifier families in a live test world. A Recorder modifier,
 * registered once under RECORDER, writes each forwarded hook into the static CALLS list. The first
 * test compares that list after a melee hit, an armour strike and an ownerless arrow. The second
 * stacks one trait across hands and armour to check how levels add up. The third rewrites the
 * common config file on disk, reloads it through GaltcConfig.COMMON_SPEC and restores it in a
 * finally block, so later tests read the original values.
 */
package com.renrorix.modifiers;

import static com.renrorix.TestGame.level;
import static com.renrorix.TestGame.tool;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrorix.GaltcConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.TConstruct;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;
import slimeknights.tconstruct.library.tools.capability.EntityModifierCapability;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/** The rules the modifier families rest on: BaseModifiers' forwarding, TraitLevels' levels, GaltcConfig's ranges and file. */
class ModifierRulesTest {
    /**
     * Shared by every Recorder call and the assertions. It is cleared right before each step whose
     * calls are compared, so entries from earlier steps do not count.
     */
    private static final List<String> CALLS = new ArrayList<>();
    private static final ModifierId RECORDER = new ModifierId("renrorix", "test_recorder");

    /** A BaseModifiers subclass that notes each forwarded call; melee gets +1 damage, armour halves what it takes. */
    static class Recorder extends BaseModifiers {
        @Override
        public float onModifyMeleeDamage(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context,
                                         LivingEntity attacker, LivingEntity target, float baseDamage, float damage) {
            CALLS.add("melee damage");
            // Adding 1 turns the sword's 7 into 8, seen as "after hit 8.0" and a vex left at 92 of
            // 100.
            return damage + 1;
        }

        @Override
        public void onAfterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context,
                                    LivingEntity attacker, LivingEntity target, float damageDealt) {
            CALLS.add("after hit " + damageDealt);
        }

        @Override
        public void onProjectileHitTarget(ModifierNBT modifiers, ModDataNBT data, int level, Projectile projectile,
                                          AbstractArrow arrow, EntityHitResult hit, LivingEntity attacker, LivingEntity target) {
            CALLS.add("projectile");
        }

        @Override
        public float onModifyTakeDamage(IToolStackView tool, ModifierEntry modifier, EquipmentContext context,
                                        EquipmentSlot slot, DamageSource source, float amount, boolean direct) {
            CALLS.add("take " + amount);
            // Halving runs before armour: the vex's 4 damage arrives as "take 4.0" and only 2 goes
            // on, so the wearer stays above 18 of 20.
            return amount / 2;
        }
    }

    @BeforeAll
    static void load() {
        Play.start();
        // Registered once, after the game is loaded and before any test builds a tool with
        // RECORDER.
        ModifierManager.register(RECORDER, new Recorder());
    }

    @AfterEach
    void clear() {
        Play.clear();
    }

    @Test
    void baseModifiersForwardsHooksButNotWithoutALivingTargetOrAttacker() {
        ServerPlayer player = Play.player(0, 0, EquipmentSlot.MAINHAND, tool(TConstruct.SWORD.get(), RECORDER, 1));
        Vex vex = Play.vex(0, 64, 1.5, 100);
        player.m_5706_(vex);
        // Exactly these two entries in this order: the damage hook runs before the after-hit hook,
        // and a melee swing triggers no projectile or take-damage entry.
        assertEquals(List.of("melee damage", "after hit 8.0"), CALLS);
        assertEquals(92, vex.m_21223_());

        ServerPlayer wearer = Play.player(4, 0, EquipmentSlot.CHEST, tool(TConstruct.PLATE_CHESTPLATE.get(), RECORDER, 1));
        CALLS.clear();
        Play.vex(4, 64, 1, 20).m_7327_(wearer);
        assertEquals(List.of("take 4.0"), CALLS);
        assertTrue(wearer.m_21223_() > 18, "halved before armour");

        Vex target = Play.vex(-4, 65, 4, 100);
        // Built by hand with no owner, so the projectile hook has no attacker.
        Arrow ownerless = new Arrow(EntityType.ARROW, level);
        ownerless.m_6034_(-4, 65.3, 1);
        ownerless.m_20334_(0, 0, 1.5);
        // It still carries the sword's modifiers, RECORDER included, through the entity
        // capability, so an empty CALLS can only come from the missing owner.
        ownerless.getCapability(EntityModifierCapability.CAPABILITY)
                .ifPresent(c -> c.setModifiers(ToolStack.from(player.m_21205_()).getModifiers()));
        level.m_7967_(ownerless);
        CALLS.clear();
        // Four ticks at 1.5 per tick are enough to cover the 3 blocks from z 1 to the vex at z 4.
        Play.ticks(4);
        assertTrue(target.m_21223_() < 100);
        assertEquals(List.of(), CALLS, "no attacker, no call");
    }

    @Test
    void traitLevelsTakeTheBestHandPlusHalfTheUnbrokenArmour() {
        ServerPlayer player = Play.player(0, 0, EquipmentSlot.MAINHAND, tool(TConstruct.SWORD.get(), "morgana_melee", 1));
        player.m_8061_(EquipmentSlot.OFFHAND, tool(TConstruct.SWORD.get(), "morgana_melee", 2));
        player.m_8061_(EquipmentSlot.HEAD, tool(TConstruct.PLATE_HELMET.get(), "morgana_melee", 1));
        player.m_8061_(EquipmentSlot.CHEST, tool(TConstruct.PLATE_CHESTPLATE.get(), "morgana_melee", 2));
        // The level-4 leggings decide the result. Counted, they would make armour (1 + 2 + 4) / 2
        // = 3 and the amplifier 4, so amplifier 2 shows that damaged pieces are skipped.
        ItemStack broken = tool(TConstruct.PLATE_LEGGINGS.get(), "morgana_melee", 4);
        ToolStack.from(broken).setDamage(300);
        player.m_8061_(EquipmentSlot.LEGS, broken);
        Vex vex = Play.vex(0, 64, 1.5, 100);
        player.m_5706_(vex);
        assertEquals(1, vex.m_21220_().size());
        // held max(1, 2) = 2, plus armour (1 + 2) / 2 = 1, the broken leggings left out: level 3, amplifier 2
        assertEquals(2, vex.m_21220_().iterator().next().m_19564_());
    }

    @Test
    void configFileHoldsEveryKeyAndValuesOutOfRangeAreCorrected() throws Exception {
        // Relative to the working directory, so the test must run where run/config holds the
        // generated files.
        Path file = Path.of("run/config/renrorix-common.toml");
        String original = Files.readString(file);
        for (String key : List.of("dropChance", "dropAmount", "moneyItem", "chunksPerArmor", "chunksPerDamage",
                "flightBudgetSeconds", "flightCooldownSeconds", "heartwallShieldPerLevel", "attackThreshold",
                "breakEnabled", "breakResetCooldown", "maxExtraDamage")) {
            // Each key must appear as "key = ", so a key missing from the written file fails by
            // name.
            assertTrue(original.contains(key + " = "), key);
        }
        String client = Files.readString(Path.of("run/config/renrorix-client.toml"));
        assertTrue(client.contains("enabled = true") && client.contains("offsetX = 0") && client.contains("offsetY = 0"));
        try {
            // The replacements need these exact default texts. Each one pushes a value out of
            // range: 5.0 above 1, 0 below 1, and -3.0 below 0.
            Files.writeString(file, original.replace("dropChance = 0.25", "dropChance = 5.0")
                    .replace("chunksPerArmor = 8", "chunksPerArmor = 0").replace("maxExtraDamage = 0.0", "maxExtraDamage = -3.0"));
            // Loading corrects each value to its nearest bound: 5.0 becomes 1.0, 0 becomes 1, and
            // -3.0 becomes 0.0.
            GaltcConfig.COMMON_SPEC.load(file);
            assertEquals(1.0, GaltcConfig.COMMON.SHOCHOU_DROP_CHANCE.get());
            assertEquals(1, GaltcConfig.COMMON.STARRY_TRAVEL_CHUNKS_PER_ARMOR.get());
            assertEquals(0.0, GaltcConfig.COMMON.NARCISSUS_MAX_EXTRA_DAMAGE.get());
            // The corrected value is written back to the file, not only held in memory.
            assertTrue(Files.readString(file).contains("dropChance = 1.0"));
        } finally {
            // Restored and reloaded even when an assertion fails, so later tests that edit the
            // same file start from the defaults.
            Files.writeString(file, original);
            GaltcConfig.COMMON_SPEC.load(file);
        }
    }
}
