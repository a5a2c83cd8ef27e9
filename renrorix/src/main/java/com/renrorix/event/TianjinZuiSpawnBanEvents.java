package com.renrorix.event;

import com.renrorix.modifiers.TianjinZuiModifier;
import com.mojang.logging.LogUtils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.helper.ModifierUtil;

/**
 * {@code 天津罪·其二}: no monster spawns are allowed inside the aura circle of a player
 * carrying the modifier.
 * <p>
 * Mobs from spawn eggs ({@code SPAWN_EGG}) and commands ({@code COMMAND}) are exempt;
 * all other monster spawns inside the field are blocked.
 */
@Mod.EventBusSubscriber(modid = "renrorix")
public final class TianjinZuiSpawnBanEvents {

    /**
     * The aura level is read only through this id, on both hands and all armor slots.
     */
    private static final ModifierId TIANJIN_ZUI_NO_SPAWN = new ModifierId("renrorix", "tianjin_zui_no_spawn");
    /**
     * Hands are read separately in auraLevel.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
        EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD
    };

    /** Marks mobs from spawn eggs or commands so the join check lets them through. */
    private static final String KEY_ALLOWED = "renrorix_spawn_allowed";

    private static final Logger LOGGER = LogUtils.getLogger();
    /** Throttle: don't print more than about 1 line per second in a crowded area (avoid console blast). */
    private static long lastLogTick = -100L;

    private TianjinZuiSpawnBanEvents() { }

    // ============================================================
    //  Intercept at finalize spawn, by MobSpawnType
    // ============================================================

    /**
     * Spawn eggs and commands are tagged to bypass the field;
     * other spawns inside the field are cancelled.
     */
    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        MobSpawnType type = event.getSpawnType();
        if (type == MobSpawnType.SPAWN_EGG || type == MobSpawnType.COMMAND) {
            // This tag is consumed at join, so the exemption applies to a single join
            // only.
            event.getEntity().getPersistentData().m_128379_(KEY_ALLOWED, true);
            return;
        }
        // Only monsters are kept out of the field.
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof Enemy)) {
            return;
        }
        if (insideField(level, event.getX(), event.getY(), event.getZ())) {
            event.setSpawnCancelled(true);
            logBlocked(level, event.getEntity());
        }
    }

    // ============================================================
    //  Check again when a new mob joins the level
    // ============================================================

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Mobs reloaded with their chunk are never removed. Only newly added ones are checked.
        if (event.loadedFromDisk()) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }
        CompoundTag data = mob.getPersistentData();
        // The flag is removed so the pass is one-shot and is not saved with the mob's persistent
        // data.
        if (data.m_128471_(KEY_ALLOWED)) {
            data.m_128473_(KEY_ALLOWED);
            return;
        }
        // This second check catches mobs that join without a cancelled FinalizeSpawn. Newborn,
        // converted and other non-hostile mobs are let in.
        if (mob instanceof Enemy && insideField(level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_())) {
            event.setCanceled(true);
            logBlocked(level, mob);
        }
    }

    // ============================================================
    //  Helpers
    // ============================================================

    /** Does any aura-worn player's circle contain the given point. */
    private static boolean insideField(ServerLevel level, double x, double y, double z) {
        for (ServerPlayer player : level.m_6907_()) {
            if (!player.m_6084_()) {
                continue;
            }
            int auraLevel = auraLevel(player);
            if (auraLevel <= 0) {
                continue;
            }
            double radius = TianjinZuiModifier.radiusFor(auraLevel);
            // This is a sphere test on squared distance, with the boundary counted as inside. For
            // example, with radius 8, a point at distance exactly 8 gives 64 ≤ 64 and is blocked.
            if (player.m_20275_(x, y, z) <= radius * radius) {
                return true;
            }
        }
        return false;
    }

    /** Take max level among worn armor / hand equipment. */
    private static int auraLevel(Player player) {
        // The level is the highest single level, not a sum. Two pieces at level 2 give 2.
        int best = ModifierUtil.getModifierLevel(player.m_21205_(), TIANJIN_ZUI_NO_SPAWN);
        best = Math.max(best, ModifierUtil.getModifierLevel(player.m_21206_(), TIANJIN_ZUI_NO_SPAWN));
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            best = Math.max(best, ModifierUtil.getModifierLevel(player.m_6844_(slot), TIANJIN_ZUI_NO_SPAWN));
        }
        return best;
    }

    private static void logBlocked(ServerLevel level, Mob mob) {
        long now = level.m_46467_();
        // At most one line is logged per 20 game ticks.
        if (now - lastLogTick < 20L) {
            return;
        }
        lastLogTick = now;
        LOGGER.info("[天津罪·其二] 拦下生成：{} @ {}", mob.m_6095_().m_20676_().getString(), mob.m_20183_());
    }
}
