package com.renrorix.jvt;

import static org.junit.jupiter.api.Assertions.*;

import com.jerotes.jerotes.init.JerotesMobEffects;
import com.jerotes.jerotesvillage.entity.Other.MagicAboutMob.AnimatedChainEntity;
import com.jerotes.jerotesvillage.entity.Monster.ResurrecterEntity;
import com.jerotes.jerotesvillage.init.JerotesVillageSoundEvents;
import com.renrorix.TestGame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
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

/** JV Tinkers weapon modifiers and held abilities, with Jerotes Village present. */
class JvtWeaponTest {
    ServerPlayer p;

    @BeforeEach
    void world() {
        Jv.fresh();
        p = Jv.player();
    }

    /** Puts a sword carrying the modifiers in the player's main hand and ticks once so its attack damage applies. */
    ItemStack hold(Item item, String... modifiers) {
        ItemStack stack = new ItemStack(item);
        for (String m : modifiers) ToolStack.from(stack).addModifier(new slimeknights.tconstruct.library.modifiers.ModifierId("renrorix", m), 1);
        p.m_8061_(EquipmentSlot.MAINHAND, stack);
        Jv.tick(1);
        return stack;
    }

    /** Health the target loses to one melee attack by the player. */
    float hit(LivingEntity target) {
        target.f_19802_ = 0;
        float before = target.m_21223_();
        p.m_5706_(target);
        return before - target.m_21223_();
    }

    LivingEntity big(EntityType<? extends LivingEntity> type, double x, double z) {
        LivingEntity e = Jv.spawn(type, x, z);
        e.m_21051_(Attributes.f_22276_).m_22100_(100);
        e.m_21153_(100);
        return e;
    }

    @Test
    void villagerMetalBoostsMeleeByVillagersNear() {
        for (String id : new String[] {"villager_metal", "villager_metal_melee"}) {
            Jv.fresh();
            p = Jv.player();
            hold(TConstruct.SWORD.get(), id);
            LivingEntity target = big(EntityType.VEX, 1, 0);
            assertEquals(7f, hit(target), 1e-4);
            for (int i = 0; i < 4; i++) Jv.spawn(EntityType.VILLAGER, -3, i);
            assertEquals(8.4f, hit(target), 1e-4, id);
        }
    }

    @Test
    void ancientSecondRounderHitsResurrectersHarder() {
        hold(TConstruct.SWORD.get(), "ancient_second_rounder");
        assertEquals(9.5f, hit(Jv.resurrecter(1, 0)), 1e-4);
        assertEquals(7f, hit(Jv.spawn(EntityType.VEX, -1, 0)), 1e-4);
    }

    @Test
    void brightLandBeastHornAddsByTargetSize() {
        hold(TConstruct.SWORD.get(), "bright_land_beast_horn");
        assertEquals(7f + 0.4f * 4 * 0.8f, hit(Jv.spawn(EntityType.VEX, 1, 0)), 1e-4);
        assertEquals(7f + 0.6f * 4 * 1.95f, hit(big(EntityType.VILLAGER, -1, 0)), 1e-4);
    }

    @Test
    void bitterColdHammerAddsFallDamageWithCritAndSmashes() {
        hold(TConstruct.SWORD.get(), "bitter_cold_hammer");
        LivingEntity target = big(EntityType.VILLAGER, 1, 0);
        LivingEntity near = Jv.spawn(EntityType.VEX, 2.5, 0);
        p.f_19789_ = 2;
        p.m_6853_(false);
        // fall bonus (4 + 2 + 2) + 2.5 * 2 = 13, x1.5 for the falling crit, then the attack crit x1.5
        assertEquals((7f + 13f * 1.5f) * 1.5f, hit(target), 1e-3);
        assertEquals(280, target.m_146888_());
        assertEquals(0f, p.f_19789_);
        assertEquals(1.0, p.m_20184_().f_82480_, 1e-6);
        assertTrue(near.m_20184_().f_82479_ > 0.5);
        assertTrue(TestGame.level.sounds.stream().anyMatch(s -> s.sound() == JerotesVillageSoundEvents.MACE_SMASH_GROUND));
    }

    @Test
    void bitterColdHammerOnGroundFreezesAndBreaksShields() {
        hold(TConstruct.SWORD.get(), "bitter_cold_hammer");
        ServerPlayer q = TestGame.player(1, 0);
        q.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TConstruct.SWORD.get()));
        q.m_6672_(InteractionHand.MAIN_HAND);
        assertTrue(q.m_6117_());
        assertEquals(7f, hit(q), 1e-4);
        assertEquals(280, q.m_146888_());
        assertFalse(q.m_6117_());
        assertTrue(TestGame.level.entityEvents.stream().anyMatch(e -> e.entity() == q && e.id() == 30));
        assertTrue(TestGame.level.sounds.isEmpty());
    }

    @Test
    void giantMonsterHairMeleeStrikesAgainWithFrost() {
        List<String> attacks = new ArrayList<>();
        MinecraftForge.EVENT_BUS.addListener((LivingAttackEvent e) -> attacks.add(e.getSource().m_19385_() + "=" + e.getAmount()));
        hold(TConstruct.SWORD.get(), "giant_monster_hair_melee");
        hit(big(EntityType.VEX, 1, 0));
        assertEquals(List.of("player=7.0", "jerotes.freezeMelee=7.0"), attacks);
    }

    @Test
    void chainBindSometimesChainsTheTargetOnTheAttackersTeam() {
        var team = TestGame.level.m_6188_().m_83492_("jvt");
        TestGame.level.m_6188_().m_6546_(p.m_6302_(), team);
        hold(TConstruct.SWORD.get(), "chain_bind");
        LivingEntity target = Jv.spawn(EntityType.VEX, 1, 0);
        List<AnimatedChainEntity> chains = List.of();
        for (int i = 0; i < 60 && chains.isEmpty(); i++) {
            hit(target);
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
        hold(TConstruct.SWORD.get(), "mountain_realm");
        LivingEntity target = big(EntityType.VEX, 2, 0);
        hit(target);
        double plain = target.m_20184_().f_82479_;
        target.m_20334_(0, 0, 0);
        Jv.wear(p, "mountain_realm", 1, EquipmentSlot.CHEST);
        hit(target);
        assertEquals(plain + 2 * 1.3 / 3 * 0.8666667, target.m_20184_().f_82479_, 1e-6);
    }

    @Test
    void nobleUpgradeSummonsAResurrecterAtMostEvery100Ticks() {
        hold(TConstruct.SWORD.get(), "noble_upgrade");
        LivingEntity target = big(EntityType.VEX, 1, 0);
        AABB all = new AABB(-9, 60, -9, 9, 70, 9);
        hit(target);
        hit(target);
        assertEquals(1, TestGame.level.m_6443_(ResurrecterEntity.class, all, e -> true).size());
        Jv.tick(100);
        hit(target);
        assertEquals(2, TestGame.level.m_6443_(ResurrecterEntity.class, all, e -> true).size());
    }
}
