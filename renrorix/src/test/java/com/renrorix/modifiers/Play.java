package com.renrorix.modifiers;

import com.renrorix.TestGame;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Small moves the modifier tests share: spawning targets, arming players, shooting, ticking. */
final class Play {
    private Play() {
    }

    /** Loads the mod and runs the world for 100 ticks, so cooldowns kept as "last game time" are not hit at time 0. */
    static void start() {
        TestGame.start();
        ticks(100);
    }

    /** A hovering vex (no gravity) with the given max and current health. */
    static Vex vex(double x, double y, double z, double maxHealth) {
        Vex vex = EntityType.VEX.m_20615_(TestGame.level);
        vex.m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
        vex.m_21153_((float) maxHealth);
        vex.m_6034_(x, y, z);
        TestGame.level.m_7967_(vex);
        return vex;
    }

    /** A player at (x, 64, z) facing +z, with the stack in the given slot (one tick lets its attributes apply). */
    static ServerPlayer player(double x, double z, EquipmentSlot slot, ItemStack stack) {
        ServerPlayer player = TestGame.player(x, z);
        player.m_8061_(slot, stack);
        ticks(1);
        return player;
    }

    /** Draws the held launcher for drawTicks and lets go (16 arrows are put in the inventory first). */
    static void shoot(Player player, int drawTicks) {
        player.m_150109_().m_36054_(new ItemStack(Items.f_42412_, 16));
        player.m_21205_().m_41720_().m_7203_(TestGame.level, player, InteractionHand.MAIN_HAND);
        ticks(drawTicks);
        player.m_21253_();
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            TestGame.server.tick();
        }
    }

    /** Removes every entity and recorded sound, so the next test starts on an empty floor. */
    static void clear() {
        for (Entity e : TestGame.level.m_8583_()) {
            e.m_146870_();
        }
        TestGame.level.raining = false;
        TestGame.level.sounds.clear();
        ticks(1);
    }
}
