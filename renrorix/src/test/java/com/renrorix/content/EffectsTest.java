/*
 * Covers the mod's status effects and one sound. The level starts once for the class, and a death
 * listener records every source of a death. The stun tests check that an affected mob loses its
 * horizontal motion, target and path, and that a stunned player stops using its item, sprinting
 * and sneaking while an unaffected player keeps doing so. The sakura test checks petal counts per
 * layer and that five or more layers kill with the burst damage type. The last test checks the
 * sound registry entry.
 */
package com.renrorix.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renrorix.Register.galtc2Effects;
import com.renrorix.Register.galtc2Sounds;
import com.renrorix.Renrorix;
import com.renrorix.TestGame;
import com.renrorix.content.effect.sakura;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.registries.ForgeRegistries;

import slimeknights.tconstruct.TConstruct;

class EffectsTest {
    static ServerLevel level;
    /**
     * Never cleared, so the sakura test counts only deaths whose source is its own burst type.
     */
    static final List<DamageSource> deaths = new ArrayList<>();

    @BeforeAll
    static void start() {
        level = TestGame.start();
        MinecraftForge.EVENT_BUS.addListener((LivingDeathEvent event) -> deaths.add(event.getSource()));
    }

    static Vex vex(double x, double z) {
        Vex vex = EntityType.VEX.m_20615_(level);
        vex.m_6034_(x, 70, z);
        level.m_7967_(vex);
        return vex;
    }

    /** The particle counts of the cherry-petal clouds sent at x. */
    static Set<Integer> petals(double x) {
        // x is compared exactly, so each vex's clouds are told apart by its spawn x.
        return level.particles.stream().filter(p -> p.options() == ParticleTypes.f_276452_ && p.x() == x).map(p -> p.count()).collect(Collectors.toSet());
    }

    @Test
    void aStunnedMobCannotMoveUpOrSidewaysAndForgetsItsPathAndTarget() {
        ServerPlayer player = TestGame.player(5, 5);
        Vex vex = vex(0, 0);
        vex.m_6710_(player);
        vex.m_21573_().m_5624_(player, 1.0);
        // Motion with positive x, y and z is set before the stun, so the test can see the effect
        // cancel it.
        vex.m_20334_(0.5, 0.4, 0.5);
        vex.m_7292_(new MobEffectInstance(galtc2Effects.STUN.get(), 100));
        TestGame.server.tick();
        Vec3 motion = vex.m_20184_();
        assertEquals(0, motion.f_82479_);
        assertEquals(0, motion.f_82481_);
        // Vertical motion may stay at zero or fall, but not rise.
        assertTrue(motion.f_82480_ <= 0);
        assertNull(vex.m_5448_());
        assertTrue(vex.m_21573_().m_26571_());
        assertEquals(0, vex.m_20185_());
    }

    @Test
    void aStunnedPlayerStopsWalkingSprintingSneakingAndUsingItsItem() {
        ServerPlayer stunned = TestGame.player(-5, -5), free = TestGame.player(-5, 5);
        // Both players get the same bow, item use, flags and field value, so only the stun
        // separates them.
        for (ServerPlayer p : List.of(stunned, free)) {
            p.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TConstruct.LONGBOW.get()));
            p.m_6672_(InteractionHand.MAIN_HAND);
            p.m_6858_(true);
            p.m_20260_(true);
            p.f_20902_ = 1;
        }
        stunned.m_7292_(new MobEffectInstance(galtc2Effects.STUN.get(), 100));
        TestGame.server.tick();
        assertFalse(stunned.m_6117_() || stunned.m_20142_() || stunned.m_6144_());
        // The field set to 1 above is back to 0 for the stunned player.
        assertEquals(0, stunned.f_20902_);
        assertTrue(free.m_6117_() && free.m_20142_() && free.m_6144_());
    }

    @Test
    void sakuraLayersShowPetalsAndAFullStackBurstsTheEntity() {
        Vex two = vex(2, -3), full = vex(-2, -3), capped = vex(-4, -3);
        // Amplifiers 1, 4 and 9 mean two, five and ten layers.
        two.m_7292_(new MobEffectInstance(galtc2Effects.sakura.get(), 200, 1));
        full.m_7292_(new MobEffectInstance(galtc2Effects.sakura.get(), 200, 4));
        capped.m_7292_(new MobEffectInstance(galtc2Effects.sakura.get(), 200, 9));
        for (int i = 0; i < 10; i++) TestGame.server.tick();

        // The petal count is 1 + 2 × layers, so two layers give 5 and leave the vex at full
        // health.
        assertEquals(Set.of(1 + 2 * 2), petals(2));
        assertEquals(two.m_21233_(), two.m_21223_());
        assertEquals(Set.of(1 + 2 * 5, 60), petals(-2)); // petals of 5 layers and the burst's cloud
        // Ten layers show the same five-layer petal count as five layers.
        assertEquals(Set.of(1 + 2 * 5, 60), petals(-4));
        assertTrue(full.m_21224_() && capped.m_21224_());
        // Exactly the two vexes with at least five layers died of the burst.
        assertEquals(2, deaths.stream().filter(s -> s.m_276093_(sakura.SAKURA_BURST)).count());
    }

    @Test
    void theCialloSoundIsRegisteredUnderItsId() {
        // Looking the sound up by id returns the same instance, and that instance reports the same
        // id.
        assertSame(galtc2Sounds.CIALLO.get(), ForgeRegistries.SOUND_EVENTS.getValue(Renrorix.loc("ciallo")));
        assertEquals(Renrorix.loc("ciallo"), galtc2Sounds.CIALLO.get().m_11660_());
    }
}
