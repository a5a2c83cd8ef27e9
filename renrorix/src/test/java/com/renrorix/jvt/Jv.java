/*
 * World helpers for the JV Tinkers tests. fresh loads the game with both Jerotes mods, discards
 * every entity in a large box, and clears the recorded sounds and entity events, so each test
 * starts on an empty floor. spawn, wear and withMaterial build the mobs and Tinkers pieces, and
 * taken measures what one hit costs.
 */
package com.renrorix.jvt;

import com.jerotes.jerotesvillage.init.JerotesVillageEntityType;
import com.renrorix.TestGame;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import slimeknights.tconstruct.TConstruct;
import slimeknights.tconstruct.library.materials.definition.MaterialId;
import slimeknights.tconstruct.library.materials.definition.MaterialVariant;
import slimeknights.tconstruct.library.tools.nbt.MaterialNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

import java.util.List;

/** World helpers for the JV Tinkers tests: a cleared floor, mobs, Tinkers armour worn, damage taken. */
final class Jv {
    private Jv() {
    }

    /** Loads the mod with Jerotes and Jerotes Village and removes every entity left by an earlier test. */
    static void fresh() {
        TestGame.start("jerotesvillage", "jerotes");
        // The box spans x and z from -500 to 500 and y from -100 to 500, which covers every spot
        // these tests use.
        TestGame.level.m_6443_(Entity.class, new AABB(-500, -100, -500, 500, 500, 500), e -> true).forEach(Entity::m_146870_);
        TestGame.level.sounds.clear();
        TestGame.level.entityEvents.clear();
    }

    static <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T e = type.m_20615_(TestGame.level);
        e.m_6034_(x, 64, z);
        TestGame.level.m_7967_(e);
        return e;
    }

    static LivingEntity resurrecter(double x, double z) {
        return spawn(JerotesVillageEntityType.RESURRECTER.get(), x, z);
    }

    static Item piece(EquipmentSlot slot) {
        // Every slot other than head, chest or legs maps to boots, the hands included.
        return switch (slot) {
            case HEAD -> TConstruct.PLATE_HELMET.get();
            case CHEST -> TConstruct.PLATE_CHESTPLATE.get();
            case LEGS -> TConstruct.PLATE_LEGGINGS.get();
            default -> TConstruct.PLATE_BOOTS.get();
        };
    }

    /** Puts Tinkers plate pieces carrying renrorix:<modifier> on the entity's slots. */
    static void wear(LivingEntity e, String modifier, int level, EquipmentSlot... slots) {
        // Only the named slots are replaced, so a later call with fewer slots leaves the earlier
        // pieces in the other slots.
        for (EquipmentSlot slot : slots) e.m_8061_(slot, TestGame.tool(piece(slot), modifier, level));
    }

    static final EquipmentSlot[] ALL = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /** Health the entity loses to one hit, its invulnerability cleared first. */
    static float taken(LivingEntity e, DamageSource source, float amount) {
        // Resetting the invulnerability counter lets back-to-back calls each land in full, instead
        // of the second being reduced or ignored during the hurt cooldown.
        e.f_19802_ = 0;
        float before = e.m_21223_();
        e.m_6469_(source, amount);
        return before - e.m_21223_();
    }

    static ServerPlayer player() {
        return TestGame.player(0, 0);
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) TestGame.server.tick();
    }

    static ToolStack withMaterial(ItemStack stack, String material) {
        ToolStack tool = ToolStack.from(stack);
        // Sets the material list to exactly one renrorix material.
        tool.setMaterials(new MaterialNBT(List.of(MaterialVariant.of(new MaterialId("renrorix", material)))));
        return tool;
    }
}
