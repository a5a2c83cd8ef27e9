package com.renrorix.worn;

import com.renrorix.TestGame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import slimeknights.tconstruct.TConstruct;

/** Shared moves for the worn/held modifier tests: mobs, armour, ticking and shooting. */
final class Worn {
    private Worn() {
    }

    /** A still vex (no AI, no gravity, no knockback, 100 health) floating with its feet at (x, y, z). */
    static Vex vex(double x, double y, double z) {
        Vex vex = EntityType.VEX.m_20615_(TestGame.level);
        vex.m_21557_(true);
        vex.m_21051_(Attributes.f_22276_).m_22100_(100);
        vex.m_21153_(100);
        vex.m_21051_(Attributes.f_22278_).m_22100_(1);
        vex.m_6034_(x, y, z);
        TestGame.level.m_7967_(vex);
        return vex;
    }

    /** The damage amounts the target takes (after armour), in order, from now on. */
    static List<Float> damageTaken(LivingEntity target) {
        List<Float> amounts = new ArrayList<>();
        MinecraftForge.EVENT_BUS.addListener((LivingDamageEvent e) -> {
            if (e.getEntity() == target) amounts.add(e.getAmount());
        });
        return amounts;
    }

    static ItemStack sword(String modifier, int level) {
        return TestGame.tool(TConstruct.SWORD.get(), modifier, level);
    }

    static ItemStack bow(String modifier, int level) {
        return TestGame.tool(TConstruct.LONGBOW.get(), modifier, level);
    }

    static ItemStack boots(String modifier, int level) {
        return TestGame.tool(TConstruct.PLATE_BOOTS.get(), modifier, level);
    }

    static ItemStack helmet(String modifier) {
        return TestGame.tool(TConstruct.PLATE_HELMET.get(), modifier, 1);
    }

    static ItemStack wear(Player player, EquipmentSlot slot, ItemStack stack) {
        player.m_8061_(slot, stack);
        return stack;
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) {
            TestGame.server.tick();
        }
    }

    /** Ticks until the level's game time is a multiple of 20 (the once-a-second refreshes). */
    static void tickToSecond() {
        do {
            tick(1);
        } while (TestGame.level.m_46467_() % 20 != 0);
    }

    /** Draws the bow in the main hand fully (25 ticks) and lets go; the arrow flies 10 ticks. */
    static void shoot(ServerPlayer player, ItemStack bow) {
        player.m_8061_(EquipmentSlot.MAINHAND, bow);
        player.m_150109_().m_36054_(new ItemStack(Items.f_42412_, 8));
        bow.m_41720_().m_7203_(TestGame.level, player, InteractionHand.MAIN_HAND);
        tick(25);
        player.m_21253_();
        tick(10);
    }
}
