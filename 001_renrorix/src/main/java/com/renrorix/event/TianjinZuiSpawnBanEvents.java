/*
 * Keeps hostile mobs from spawning within the aura radius of players in the same server level
 * whose held or worn items carry the tianjin_zui_no_spawn modifier. Two hooks share the field
 * test: FinalizeSpawn cancels a spawn before it completes, and EntityJoinLevel cancels newly
 * created mobs (not ones loaded from disk) as they reach the world. Spawn-egg and command spawns
 * get a persistent flag at finalize time, and the join hook consumes that flag to let them through
 * once. Blocked spawns are logged through one static timestamp shared by every level.
 */
package com.renrorix.event;

import com.renrorix.modifiers.TianjinZuiModifier;
import com.mojang.logging.LogUtils;

import java.util.EnumSet;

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
 * 【四·处刑】「天津罪」起源·其二：无生之地。
 * 任一在线玩家装备 NO_SPAWN 光环工具 → 其光环范围内的怪物生成全部撤销。
 * 使用刷怪蛋与指令召唤照常放行；从存档加载的实体不受影响。
 */
@Mod.EventBusSubscriber(modid = "renrorix")
public final class TianjinZuiSpawnBanEvents {

    private static final ModifierId TIANJIN_ZUI_NO_SPAWN = new ModifierId("renrorix", "tianjin_zui_no_spawn");
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD
    };

    /** 刷怪蛋/指令生成的标记，只此一次放行。 */
    private static final String KEY_ALLOWED = "renrorix_spawn_allowed";
    private static final Logger LOGGER = LogUtils.getLogger();

    /** 日志节流(20tick)。 */
    private static long lastLogTick = -100L;

    private TianjinZuiSpawnBanEvents() {}

    // ==================== 生成定型：刷怪蛋/指令放行，其余在场内撤销 ====================
    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        EnumSet<MobSpawnType> passThrough = EnumSet.of(MobSpawnType.SPAWN_EGG, MobSpawnType.COMMAND);
        if (passThrough.contains(event.getSpawnType())) {
            // The flag goes into the entity's persistent data so that onEntityJoin skips its field
            // check for this mob.
            event.getEntity().getPersistentData().m_128379_(KEY_ALLOWED, true);
            return;
        }
        // Only monsters are kept out of the field.
        if (event.getLevel() instanceof ServerLevel level && event.getEntity() instanceof Enemy) {
            // Only spawn types outside the pass-through set and mobs implementing Enemy reach this
            // check, so passive mobs are not blocked here or in onEntityJoin.
            if (insideField(level, event.getX(), event.getY(), event.getZ())) {
                event.setSpawnCancelled(true);
                logBlocked(level, event.getEntity());
            }
        }
    }

    // ==================== 实体加入世界：撤销场内新生成的怪物 ====================
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.loadedFromDisk()) return;                      // 只管「生成」，不管「回世」
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof Mob mob)) return;

        CompoundTag data = mob.getPersistentData();
        if (data.m_128471_(KEY_ALLOWED)) {                       // 刷怪蛋/指令：只此一次放行
            // Removing the flag makes the pass single-use; left in place, it would stay in the
            // mob's persistent data and exempt it again on a later join that is not from disk.
            data.m_128473_(KEY_ALLOWED);
            return;
        }
        if (mob instanceof Enemy && insideField(level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_())) {   // 只拦怪物
            event.setCanceled(true);
            logBlocked(level, mob);
        }
    }

    // ==================== 查场 ====================
    private static boolean insideField(ServerLevel level, double x, double y, double z) {
        // Returns true at the first player whose field covers the point. Players failing m_6084_,
        // or with an aura level of 0, contribute no field.
        for (ServerPlayer player : level.m_6907_()) {
            if (!player.m_6084_()) continue;
            int auraLevel = auraLevel(player);
            if (auraLevel <= 0) continue;
            double maxRange = TianjinZuiModifier.radiusFor(auraLevel);
            // Squared distances are compared to avoid a square root. With a radius of 8 the limit
            // is 64, so a player 7 blocks away (49) covers the point and one 9 blocks away (81)
            // does not.
            if (player.m_20275_(x, y, z) <= maxRange * maxRange) return true;
        }
        return false;
    }

    /** 玩家手持/护甲中 NO_SPAWN 的最大等级。 */
    private static int auraLevel(Player player) {
        // Takes the highest modifier level over the two held stacks and the four ARMOR_SLOTS. The
        // result is 0 when none of them carries the modifier, which insideField treats as no aura.
        int best = ModifierUtil.getModifierLevel(player.m_21205_(), TIANJIN_ZUI_NO_SPAWN);
        best = Math.max(best, ModifierUtil.getModifierLevel(player.m_21206_(), TIANJIN_ZUI_NO_SPAWN));
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            best = Math.max(best, ModifierUtil.getModifierLevel(player.m_6844_(slot), TIANJIN_ZUI_NO_SPAWN));
        }
        return best;
    }

    /** 节流审计日志：20tick 最多一发。 */
    private static void logBlocked(ServerLevel level, Mob mob) {
        long now = level.m_46467_();
        // Suppresses logging until 20 game ticks have passed since the last logged block, so a log
        // at time 1000 silences blocks until 1020. lastLogTick starts at -100, so the first block
        // is logged.
        if (now - lastLogTick < 20L) return;
        lastLogTick = now;
        LOGGER.info("[天津罪·其二] 拦下生成：{} @ {}",
                mob.m_6095_().m_20676_().getString(), mob.m_20183_());
    }
}
