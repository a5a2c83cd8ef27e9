/*
 * Knocks living targets straight up. A melee hit sets the target's motion to an upward velocity at
 * once. A projectile hit instead queues a weaker launch in PENDING, which a level-tick listener
 * applies on a later tick of the target's own level. Both paths skip targets already rising faster
 * than RISING_THRESHOLD and targets launched within the last LAUNCH_COOLDOWN_TICKS. Both stamp the
 * shared LAST_LAUNCH map, so a hit of either kind can block the other for a second. The tick
 * listener is added to the Forge event bus once, by the first instance built.
 */
package com.renrorix.modifiers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

/**
 * 蒼空 (Aosora):
 * 近战命中：被命中单位竖直（朝上）击飞到空中。
 * 远程命中：同样造成击飞，效果弱一档。
 * <p>
 * 近战命中时立即修改目标的 deltaMovement 施加击飞速度；
 * 远程命中时先登记，在下一个服务端关卡 tick 结束时施加。
 */
public class AosoraLaunchModifier extends BaseModifiers {

    public static final ModifierId AOSORA_TRAIT_ID = new ModifierId("renrorix", "aosora");

    /** 近战命中击飞初速度（竖直向上） */
    public static final double AOSORA_LAUNCH_VELOCITY = 4.02;
    /** 远程命中击飞速度 */
    public static final double AOSORA_RANGED_VELOCITY = 2.635;

    /** 目标速度已有较大上升分量时跳过击飞，避免重复脉冲 */
    private static final double RISING_THRESHOLD = 0.5;
    /** 连续两次击飞至少间隔 20 游戏刻（1 秒） */
    private static final long LAUNCH_COOLDOWN_TICKS = 20L;

    /**
     * Maps a target UUID to the game time of its last launch or queued launch. launch and
     * queueLaunch both read and write it, and cleanUp prunes it only once it holds more than
     * LAST_LAUNCH_CLEANUP_SIZE entries.
     */
    private static final Map<UUID, Long> LAST_LAUNCH = new HashMap<>();
    private static final int LAST_LAUNCH_CLEANUP_SIZE = 256;

    /**
     * 远程命中击飞的延迟队列：投射物命中时登记，
     * 在下一个服务端关卡 tick 结束时真正施加。
     */
    private record PendingLaunch(
            ResourceKey<Level> dimension,
            UUID targetId,
            double velocity,
            /** 超过该游戏刻未施加则丢弃 */
            long expireGameTime) {}
    /**
     * Keyed by target UUID, so a second queued launch for the same target replaces the first. An
     * entry leaves the map only when a tick of its own dimension removes it.
     */
    private static final Map<UUID, PendingLaunch> PENDING = new HashMap<>();
    /** 登记后约 1 秒内未施加则丢弃 */
    private static final long PENDING_EXPIRE_TICKS = 20L;

    /**
     * Static, so only one tick listener is added per class load however many instances are
     * constructed.
     */
    private static boolean tickListenerRegistered = false;

    public AosoraLaunchModifier() {
        if (!tickListenerRegistered) {
            tickListenerRegistered = true;
            MinecraftForge.EVENT_BUS.addListener(
                    EventPriority.NORMAL, false,
                    TickEvent.LevelTickEvent.class, AosoraLaunchModifier::onLevelTick);
        }
    }

    // ==================== 近战命中击飞 ====================

    @Override
    public void onAfterMeleeHit(IToolStackView tool, ModifierEntry modifier,
                                 ToolAttackContext context, LivingEntity attacker,
                                 LivingEntity target, float damageDealt) {
        // A hit that dealt zero or negative damage launches nothing.
        if (damageDealt <= 0) return;
        if (attacker == null || target == null) return;
        if (target.m_9236_().m_5776_()) return;
        if (target == attacker || target.m_21224_()) return;
        // 骑乘中的目标不击飞
        if (target.m_20159_()) return;

        // Unlike the ranged path, a melee launch also requires the attacker's held level of this
        // trait, per TraitLevels.heldLevel, to be positive.
        if (TraitLevels.heldLevel(attacker, AOSORA_TRAIT_ID) <= 0) return;

        launch(target, AOSORA_LAUNCH_VELOCITY);
    }

    // ==================== 远程命中击飞（弱效） ====================

    @Override
    public void onProjectileHitTarget(ModifierNBT modifiers, ModDataNBT persistentData,
                                       int level, Projectile projectile, AbstractArrow arrow,
                                       EntityHitResult hit, LivingEntity attacker,
                                       LivingEntity target) {
        // The ranged path relies on the passed level being positive instead of looking up the held
        // trait.
        if (level <= 0 || attacker == null || target == null) return;
        if (target.m_9236_().m_5776_()) return;
        if (target == attacker || target.m_21224_()) return;
        // 同近战：骑乘中不击飞
        if (target.m_20159_()) return;

        // 登记延迟施速（见 queueLaunch 注释）
        queueLaunch(target, AOSORA_RANGED_VELOCITY);
    }

    /**
     * 登记一次远程命中击飞，延迟到下一个服务端关卡 tick 施加。
     * 与近战击飞共用冷却记录。
     */
    private static void queueLaunch(LivingEntity target, double velocity) {
        // 已在上升则 no-op（和直接施速语义一致，避免重复登记）
        if (target.m_20184_().f_82480_ > RISING_THRESHOLD) return;

        Level level = target.m_9236_();
        long gameTime = level.m_46467_();
        UUID uuid = target.m_20148_();
        // 处于冷却期内的直接不登记
        Long last = LAST_LAUNCH.get(uuid);
        // Cooldown example: with the last launch at 100, a hit at 115 gives 15 < 20, so nothing is
        // queued. A hit at 120 gives a gap of 20 and goes through.
        if (last != null && gameTime - last < LAUNCH_COOLDOWN_TICKS) return;
        // The cooldown is stamped at queue time, not at apply time, so it still blocks hits even
        // if the queued launch is later dropped.
        LAST_LAUNCH.put(uuid, gameTime);
        cleanUp(gameTime);
        // Expiry is queue time plus 20. Queued at 100, the launch is still applied on a tick at
        // game time 120 but dropped at 121.
        PENDING.put(uuid, new PendingLaunch(level.m_46472_(), uuid, velocity,
                gameTime + PENDING_EXPIRE_TICKS));
    }

    /** 每个关卡 tick 结束：施加本关卡登记过的延迟击飞 */
    private static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (PENDING.isEmpty()) return;
        // Client levels fire this event too; only server levels touch the queue.
        if (!(event.level instanceof ServerLevel level)) return;
        long gameTime = level.m_46467_();
        ResourceKey<Level> dimension = level.m_46472_();
        Iterator<Map.Entry<UUID, PendingLaunch>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            PendingLaunch pending = it.next().getValue();
            // 只处理本关卡
            if (!dimension.equals(pending.dimension())) continue;
            // A matching entry is removed before any check. An expired, missing, dead or riding
            // target is therefore dropped, not retried.
            it.remove();
            if (gameTime > pending.expireGameTime()) continue;
            // The target is looked up by UUID in this level, and nothing happens if the result is
            // not a living entity. Death and riding are checked again because they may have
            // changed since the hit.
            if (level.m_8791_(pending.targetId()) instanceof LivingEntity target
                    && !target.m_21224_() && !target.m_20159_()) {
                applyLaunch(target, pending.velocity());
            }
        }
    }

    private static void launch(LivingEntity target, double velocity) {
        // Returns before the cooldown is read or stamped, so a fast-rising target can still be
        // launched by a later hit.
        if (target.m_20184_().f_82480_ > RISING_THRESHOLD) return;

        long gameTime = target.m_9236_().m_46467_();
        UUID uuid = target.m_20148_();
        Long last = LAST_LAUNCH.get(uuid);
        if (last != null && gameTime - last < LAUNCH_COOLDOWN_TICKS) return;
        LAST_LAUNCH.put(uuid, gameTime);
        cleanUp(gameTime);

        applyLaunch(target, velocity);
    }

    private static void applyLaunch(LivingEntity target, double velocity) {
        // Replaces the whole motion vector, so any horizontal speed is zeroed and the target goes
        // straight up.
        target.m_20334_(0, velocity, 0);
        // 玩家需标记 hurtMarked，让服务端把新速度同步给客户端
        if (target instanceof Player) {
            target.f_19864_ = true;
        }
    }

    private static void cleanUp(long gameTime) {
        // Pruning starts only above 256 entries and then removes every entry whose cooldown has
        // passed. Entries still cooling down stay, so the map can remain above the limit.
        if (LAST_LAUNCH.size() <= LAST_LAUNCH_CLEANUP_SIZE) return;
        Iterator<Map.Entry<UUID, Long>> it = LAST_LAUNCH.entrySet().iterator();
        while (it.hasNext()) {
            if (gameTime - it.next().getValue() >= LAUNCH_COOLDOWN_TICKS) it.remove();
        }
    }
}
