/*
 * Exercises the boss-mod compat content in a game started with that mod: five tool modifiers and
 * the obsidian spike block. One server level is started for the whole class. Before each test,
 * clearWorld empties the area, rebuilds a patch of blocks around the origin, and clears the
 * recorded attack events and particles. Each test then spawns vexes or the lich, arms a player
 * with a sword carrying one modifier, ticks the server, and checks health, particles, explosions,
 * sounds and the attacks tagged with the linkage damage type. The laser test instead drives a
 * client level and the render event.
 */
package com.renrorix.bomd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cerbon.bosses_of_mass_destruction.entity.BMDEntities;
import com.cerbon.bosses_of_mass_destruction.particle.BMDParticles;
import com.cerbon.bosses_of_mass_destruction.projectile.MagicMissileProjectile;
import com.cerbon.bosses_of_mass_destruction.projectile.comet.CometProjectile;
import com.cerbon.bosses_of_mass_destruction.sound.BMDSounds;
import com.renrorix.Renrorix;
import com.renrorix.TestGame;
import com.renrorix.compat.bomd.BomdBlocks;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.registries.ForgeRegistries;

import com.mojang.blaze3d.vertex.PoseStack;

import slimeknights.tconstruct.TConstruct;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

class BomdTest {
    /**
     * Key of the mod's own linkage damage type. linkageHits counts only attacks whose source has
     * this type, which separates damage made by a modifier from the player's direct hits.
     */
    static final ResourceKey<DamageType> LINKAGE =
            ResourceKey.m_135785_(Registries.f_268580_, Renrorix.loc("linkage"));
    static ServerLevel level;
    /** Every attack the game posts: who was attacked and with what. */
    static final List<LivingAttackEvent> attacks = new ArrayList<>();

    @BeforeAll
    static void start() {
        level = TestGame.start("bosses_of_mass_destruction");
        // The listener is added once for the whole class, so events pile up across tests until
        // clearWorld empties the list.
        MinecraftForge.EVENT_BUS.addListener((LivingAttackEvent e) -> attacks.add(e));
    }

    @BeforeEach
    void clearWorld() {
        // Applies m_146870_ to every entity inside the box (x and z from -99 to 99, y from 0 to
        // 200). It then ticks once so the server has processed that before the blocks are
        // rewritten.
        level.m_6443_(Entity.class, new AABB(-99, 0, -99, 99, 200, 99), e -> true).forEach(Entity::m_146870_);
        TestGame.server.tick();
        // Rewrites a 17 by 17 patch (x and z from -8 to 8): y 63 gets one block state, and y 64
        // and 65 get another. This removes blocks an earlier test placed there, such as the
        // laser's wall or the spike.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
                level.m_46597_(new BlockPos(x, 64, z), Blocks.f_50016_.m_49966_());
                level.m_46597_(new BlockPos(x, 65, z), Blocks.f_50016_.m_49966_());
            }
        }
        // Cleared only after the cleanup tick, so nothing that tick produced is counted by the
        // next test.
        attacks.clear();
        level.particles.clear();
    }

    /**
     * Creates the mob, positions it and adds it to the shared level without ticking, so it is in
     * place before the caller's next action.
     */
    static <T extends Mob> T spawn(EntityType<T> type, double x, double y, double z) {
        T mob = type.m_20615_(level);
        mob.m_6034_(x, y, z);
        level.m_7967_(mob);
        return mob;
    }

    /** A player at (x, z) facing +z, holding a sword with the modifier (its attack is then 7). */
    static ServerPlayer armed(String modifier, int modifierLevel, double x, double z) {
        ServerPlayer player = TestGame.player(x, z);
        player.m_8061_(EquipmentSlot.MAINHAND, TestGame.tool(TConstruct.SWORD.get(), modifier, modifierLevel));
        // Ticks once after the equipment change so the server has processed it before the caller
        // uses the player.
        TestGame.server.tick();
        return player;
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) TestGame.server.tick();
    }

    /**
     * Matches the victim by identity and counts every linkage attack separately, so two strikes on
     * it in the same tick count as 2.
     */
    static long linkageHits(Entity victim) {
        return attacks.stream().filter(e -> e.getEntity() == victim && e.getSource().m_276093_(LINKAGE)).count();
    }

    @Test
    void initRegistersTheModifiersAndTheSpikeBlock() {
        for (String id : List.of("soul_heart", "ancient_anima", "void_thorn", "obsidian_heart", "blazing_eye")) {
            assertTrue(ModifierManager.contains(new ModifierId("renrorix", id)), id);
        }
        assertTrue(ForgeRegistries.BLOCKS.containsKey(Renrorix.loc("obsidian_spike")));
    }

    @Test
    void soulHeartHitsTheLichHarderAndWornHalvesItsBlows() {
        ServerPlayer player = armed("soul_heart", 2, 0, 0);
        Mob lich = spawn(BMDEntities.LICH.get(), 2, 64, 0);
        Mob vex = spawn(EntityType.VEX, -2, 64, 0);
        player.m_5706_(lich);
        player.m_5706_(vex);
        // Against the lich the attack of 7 is multiplied by 1.5, so its 20 health drops to 9.5.
        // The vex starts at 14 and takes the plain 7.
        assertEquals(20 - 7 * 1.5F, lich.m_21223_(), 1e-4);
        assertEquals(14 - 7, vex.m_21223_(), 1e-4);

        // Second half: a player wearing two armour pieces that both carry the modifier is struck
        // by the lich, whose attack is set to 20 first.
        ServerPlayer wearer = TestGame.player(0, 4);
        wearer.m_8061_(EquipmentSlot.CHEST, TestGame.tool(TConstruct.PLATE_CHESTPLATE.get(), "soul_heart", 2));
        wearer.m_8061_(EquipmentSlot.HEAD, TestGame.tool(TConstruct.PLATE_HELMET.get(), "soul_heart", 2));
        TestGame.server.tick();
        lich.m_21051_(Attributes.f_22281_).m_22100_(20);
        lich.m_7327_(wearer);
        // 20 halved once for both pieces, then armour 8 takes (8 - 10/2)/25 of it.
        assertEquals(20 - 10 * (1 - 3F / 25), wearer.m_21223_(), 1e-4);
    }

    @Test
    void ancientAnimaThrowsCometsThatExplodeAndMagicMissiles() {
        ServerPlayer player = armed("ancient_anima", 1, 0, -4);
        Mob lich = spawn(BMDEntities.LICH.get(), 0, 64, 0);
        ItemStack tool = player.m_21205_();
        boolean comet = false, missile = false;
        // Makes up to 40 uses and stops once both projectile kinds have appeared. Each round
        // resets the lich's health, hurt timer, position and motion, so every throw meets the same
        // target.
        for (int i = 0; i < 40 && !(comet && missile); i++) {
            lich.m_21153_(20);
            lich.f_19802_ = 0;
            lich.m_6034_(0, 64, 0);
            lich.m_20256_(Vec3.f_82478_);
            // Explosion count taken before the use, so a comet's own explosion can be told apart
            // from earlier ones.
            int explosions = level.explosions.size();
            tool.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
            List<Entity> thrown = level.m_6443_(Entity.class, new AABB(-9, 60, -9, 9, 70, 9),
                    e -> e instanceof CometProjectile || e instanceof MagicMissileProjectile);
            // Each use must put exactly one projectile, of either kind, inside the box around the
            // origin.
            assertEquals(1, thrown.size());
            // Ten ticks give the projectile time to cover the four blocks to the lich and be
            // removed.
            tick(10);
            assertTrue(thrown.get(0).m_213877_());
            if (thrown.get(0) instanceof CometProjectile) {
                comet = true;
                assertEquals(explosions + 1, level.explosions.size());
                assertTrue(lich.m_21223_() < 20);
            } else {
                missile = true;
                assertEquals(explosions, level.explosions.size());
                // A missile takes exactly its DAMAGE constant off the lich and adds no explosion.
                assertEquals(20 - MagicMissileProjectile.DAMAGE, lich.m_21223_(), 1e-4);
            }
        }
        assertTrue(comet && missile);
    }

    @Test
    void voidThornHurtsWhoStandsOnTheMarkedCellsTwentyTicksLater() {
        // The player stands at the centre of cell (0,0) and the target two cells along +z. The
        // bystander is one cell diagonal from the target, so inside radius 2. The outside vex is 3
        // cells off on both axes, so beyond that radius.
        ServerPlayer player = armed("void_thorn", 1, 0.5, 0.5);
        Mob target = spawn(EntityType.VEX, 0.5, 64, 2.5);
        Mob bystander = spawn(EntityType.VEX, 1.5, 64, 3.5);
        Mob outside = spawn(EntityType.VEX, 3.5, 64, 5.5);
        player.m_5706_(target);
        // The 13 cells within radius 2 of the target are marked.
        assertEquals(13, level.particles.stream()
                .filter(p -> p.options() == BMDParticles.VOID_BLOSSOM_SPIKE_INDICATOR.get()).count());
        // After nineteen ticks the bystander is still untouched; the strike lands on the twentieth
        // tick.
        tick(19);
        assertEquals(14, bystander.m_21223_());
        tick(1);
        // Linkage damage = the attacker's attack 7 x 0.5.
        assertEquals(14 - 3.5F, bystander.m_21223_(), 1e-4);
        assertEquals(1, linkageHits(bystander));
        // The vex beyond radius 2 and the attacking player both keep full health.
        assertEquals(14, outside.m_21223_());
        assertEquals(20, player.m_21223_());
    }

    @Test
    void voidThornStrikesEachCellOncePerLevelAndSkipsAHitWithinTwoTicks() {
        // first and second stand six cells apart along x, so their radius-2 areas do not overlap.
        // nearFirst and nearSecond each stand one cell from their target. Modifier level 2 gives
        // two strikes per cell.
        ServerPlayer player = armed("void_thorn", 2, 0.5, 0.5);
        Mob first = spawn(EntityType.VEX, 0.5, 64, 2.5);
        Mob second = spawn(EntityType.VEX, -5.5, 64, 2.5);
        Mob nearFirst = spawn(EntityType.VEX, -0.5, 64, 2.5);
        Mob nearSecond = spawn(EntityType.VEX, -4.5, 64, 2.5);
        player.m_5706_(first);
        player.m_5706_(second);
        // The direct hit on second still deals the sword's full 7.
        assertEquals(14 - 7, second.m_21223_(), 1e-4);
        tick(20);
        // Two strikes on the same cell; linkage damage passes the hurt cooldown, so both land.
        assertEquals(2, linkageHits(nearFirst));
        // The two strikes of 3.5 each take 7 in total off nearFirst's 14.
        assertEquals(14 - 7, nearFirst.m_21223_(), 1e-4);
        // The hit on second came in the same tick as the hit on first, within the two-tick window,
        // so no strikes reached nearSecond.
        assertEquals(0, linkageHits(nearSecond));
        // Twenty ticks later a fresh hit at the same spot is outside that window and again
        // triggers two strikes.
        player.m_5706_(spawn(EntityType.VEX, -5.5, 64, 2.5));
        tick(20);
        assertEquals(2, linkageHits(nearSecond));
    }

    @Test
    void obsidianHeartRiftsHurtAndSlowWhoTheyCatch() {
        ServerPlayer player = armed("obsidian_heart", 1, 0.5, 0.5);
        Mob target = spawn(EntityType.VEX, 0.5, 64, 2.5);
        Mob bystander = spawn(EntityType.VEX, -0.5, 64, 2.5);
        player.m_5706_(target);
        // The slowness is absent at tick 19 and appears at tick 20, together with the 3.5 damage.
        tick(19);
        assertNull(bystander.m_21124_(MobEffects.f_19597_));
        tick(1);
        assertEquals(14 - 3.5F, bystander.m_21223_(), 1e-4);
        assertEquals(1, linkageHits(bystander));
        MobEffectInstance slow = bystander.m_21124_(MobEffects.f_19597_);
        // Amplifier 2 and about 120 ticks of duration (the check allows a difference of 1). The
        // attacker itself is not slowed.
        assertEquals(2, slow.m_19564_());
        assertEquals(120, slow.m_19557_(), 1);
        assertNull(player.m_21124_(MobEffects.f_19597_));
    }

    @Test
    void blazingEyeFiresEveryOtherTickUpToTheFirstBlock() {
        // The player stands at z -6. The front vex is at z -3, a block is placed at (0,65,0), and
        // the vex behind it is at z 3, so the beam reaches only the front vex.
        ServerPlayer player = armed("blazing_eye", 1, 0, -6);
        Mob front = spawn(EntityType.VEX, 0, 65.3, -3);
        Mob behind = spawn(EntityType.VEX, 0, 65.3, 3);
        level.m_46597_(new BlockPos(0, 65, 0), Blocks.f_50069_.m_49966_());
        player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        // Using the sword starts an ongoing use and plays the gauntlet charge sound.
        assertTrue(player.m_6117_());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == BMDSounds.GAUNTLET_LASER_CHARGE.get()));
        // Four ticks with a shot every other tick give two linkage hits of 3.5, which together
        // take 7 off the front vex.
        tick(4);
        assertEquals(2, linkageHits(front));
        assertEquals(14 - 7, front.m_21223_(), 1e-4);
        assertEquals(0, linkageHits(behind));
    }

    @Test
    void blazingEyeLaserIsDrawnForThePlayerUsingIt() {
        // Builds a client level with two players holding the modifier sword, only one of whom uses
        // it. It then posts the after-entities render stage and reads what was queued under the
        // beam texture's render type.
        ClientLevel client = new ClientLevel();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = client;
        Player user = new Player(client, "user");
        Player idle = new Player(client, "idle");
        user.m_6034_(0, 64, 0);
        idle.m_6034_(2, 64, 0);
        client.m_7967_(user);
        client.m_7967_(idle);
        ItemStack tool = TestGame.tool(TConstruct.SWORD.get(), "blazing_eye", 1);
        user.m_8061_(EquipmentSlot.MAINHAND, tool);
        idle.m_8061_(EquipmentSlot.MAINHAND, TestGame.tool(TConstruct.SWORD.get(), "blazing_eye", 1));
        tool.m_41720_().m_7203_(client, user, InteractionHand.MAIN_HAND);
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES,
                new PoseStack(), 0, new Camera(Vec3.f_82478_)));
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        RenderType laser = RenderType.m_110458_(new ResourceLocation("bosses_of_mass_destruction", "textures/entity/gauntlet_beam.png"));
        // One quad: the user's beam, 30 blocks long along +z; the idle player draws none.
        assertEquals(4, buffers.drawn.get(laser).size());
        // The second queued vertex lies 30 blocks along z from the user at z 0.
        assertEquals(30, buffers.drawn.get(laser).get(1).z(), 1e-3);
    }

    @Test
    void obsidianSpikeHurtsWhoIsInsideWithACooldownAndVanishesAfterSixtyTicks() {
        BlockPos pos = new BlockPos(0, 64, 0);
        level.m_46597_(pos, BomdBlocks.OBSIDIAN_SPIKE.get().m_49966_());
        Mob lich = spawn(BMDEntities.LICH.get(), 0.5, 64, 0.5);
        // First tick: the lich inside the spike loses 4 (20 to 16). The next 9 ticks fall inside
        // the cooldown, and by tick 12 another 4 lands (16 to 12).
        tick(1);
        assertEquals(16, lich.m_21223_(), 1e-4);
        tick(9);
        assertEquals(16, lich.m_21223_(), 1e-4);
        tick(2);
        assertEquals(12, lich.m_21223_(), 1e-4);
        // The lich is removed so the remaining ticks test only the block's lifetime: it is still
        // there after 59 ticks in total and gone at 60.
        lich.m_146870_();
        tick(47);
        assertEquals(BomdBlocks.OBSIDIAN_SPIKE.get(), level.m_8055_(pos).m_60734_());
        tick(1);
        assertTrue(level.m_8055_(pos).m_60795_());
    }
}
