/*
 * Gives the wearer, when hit by another living entity in the same dimension, temporary additive
 * modifiers that copy the attacker's armor, toughness and max health, each capped, for DURATION
 * ticks. modifierOnAttacked filters the hit and calls steal, which records each grant in two
 * static maps keyed by the holder's UUID, so every instance reads and writes the same state. The
 * tick listener registered in the constructor reverts an entity's entries once it dies or game
 * time reaches their expiry. Every 20 ticks it also strips legacy-UUID modifiers from entities
 * marked in persistent data, and sweeps expired entries whose holders no longer tick, finding them
 * across all server levels.
 */
package com.renrorix.modifiers;

import com.mojang.logging.LogUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 改写（armor）：被攻击后吸取攻击者的 盔甲/盔甲韧性/最大生命值 给自己，持续5秒。
 *
 * - 盔甲上限 20；盔甲韧性上限 10；最大生命值上限 20
 * - 仅对同维度的攻击者生效，自伤与已死亡的实体不触发
 * - modifierOnAttacked → 施加补丁并登记到期时间
 * - onLivingTick → 到期或死亡时撤销；每秒清理旧版遗留加成并兜底扫描过期条目
 */
public class RewriteArmorModifier extends BaseModifiers {

    private static final Logger LOGGER = LogUtils.getLogger();

    // 旧版加成使用的 UUID，只清不建；仅在 PersistentData 带有 LEGACY_EXPIRE_KEY 时清理
    private static final UUID LEGACY_ARMOR_UUID = UUID.fromString("a1b2c3d4-e5f6-4708-9a0b-1c2d3e4f5061");
    private static final UUID LEGACY_HEALTH_UUID = UUID.fromString("b2c3d4e5-f607-4819-ab0c-2d3e4f506172");
    private static final UUID LEGACY_TOUGHNESS_UUID = UUID.fromString("c3d4e5f6-0718-492a-bc0d-3e4f50617283");
    private static final String LEGACY_EXPIRE_KEY = "renrorix:rewrite_armor_expire";

    private static final UUID SELF_ARMOR_UUID = UUID.fromString("9f1e0d2c-3b4a-4c5d-8e6f-0a1b2c3d4e01");
    private static final UUID SELF_TOUGHNESS_UUID = UUID.fromString("9f1e0d2c-3b4a-4c5d-8e6f-0a1b2c3d4e02");
    private static final UUID SELF_HEALTH_UUID = UUID.fromString("9f1e0d2c-3b4a-4c5d-8e6f-0a1b2c3d4e03");
    private static final String SELF_ARMOR_NAME = "rewrite_armor_steal";
    private static final String SELF_TOUGHNESS_NAME = "rewrite_toughness_steal";
    private static final String SELF_HEALTH_NAME = "rewrite_health_steal";

    private static final double MAX_STEAL_ARMOR = 20;     // 盔甲上限
    private static final double MAX_STEAL_TOUGHNESS = 10; // 韧性上限
    private static final double MAX_STEAL_HEALTH = 20;
    private static final int DURATION = 100;         // 5秒
    private static final int LEGACY_SWEEP_INTERVAL = 20; // 每秒扫一次旧版加成
    private static final int EXPIRE_SWEEP_INTERVAL = 20; // 每秒兜底扫一次过期条目

    private static final Map<UUID, ArmorSteal> ARMOR_ACTIVE = new ConcurrentHashMap<>();
    private static final Map<UUID, HealthSteal> HEALTH_ACTIVE = new ConcurrentHashMap<>();

    /** attackerId 用于判断再次被攻击时是否为同一对手（同一对手只续时） */
    private record ArmorSteal(UUID attackerId, double armor, double toughness, long expireGameTime) {
        ArmorSteal renew(long newExpire) {
            return new ArmorSteal(attackerId, armor, toughness, newExpire);
        }
    }

    private record HealthSteal(double amount, long expireGameTime) {
    }

    public RewriteArmorModifier() {
        // The listener only reads the static maps, so one registration here serves every entity
        // holding this modifier.
        MinecraftForge.EVENT_BUS.addListener(this::onLivingTick);
    }

    @Override
    public boolean isNoLevels() {
        // The modifier level in ModifierEntry is never read here, so the effect is identical at
        // any level.
        return true;
    }

    @Override
    public void modifierOnAttacked(IToolStackView tool, ModifierEntry modifier, EquipmentContext context,
                                   EquipmentSlot slotType, DamageSource source, float amount, boolean isDirectDamage) {
        LivingEntity holder = context.getEntity();
        // Returning here for a null holder or a failed side check means the maps are only written
        // where onLivingTick, with the same check, can later clear them.
        if (holder == null || holder.m_9236_().m_5776_()) return;

        Entity attackerEntity = source.m_7639_();
        // A null source entity or any non-living one stops here.
        if (!(attackerEntity instanceof LivingEntity attacker)) return;
        if (attacker == holder) return; // 自伤不给自己补
        if (attacker.m_21224_() || holder.m_21224_()) return; // 已死不偷

        // 跨维度直接忽略
        if (!attacker.m_9236_().m_46472_().equals(holder.m_9236_().m_46472_())) return;

        // Expiry uses the holder's level time, the same clock onLivingTick compares against: a hit
        // at 1000 sets expiry 1100, and the first tick with time >= 1100 reverts it.
        long now = holder.m_9236_().m_46467_();
        steal(holder, attacker, now);
    }

    /**
     * 吸取攻击者的盔甲/韧性/最大生命值。
     * - 盔甲与韧性共用持续时间；同一对手且补丁仍在时只续时，否则撤销旧补丁按当前值重打。
     * - 生命值：没有有效补丁时施加，并立即补上同等生命（不超过新上限）。
     */
    private static void steal(LivingEntity holder, LivingEntity attacker, long now) {
        UUID holderId = holder.m_20148_();
        UUID attackerId = attacker.m_20148_();

        boolean renewed = false;
        ArmorSteal armorSteal = ARMOR_ACTIVE.get(holderId);
        if (armorSteal != null) {
            // Renewal needs both the same attacker and modifiers still present; a new attacker, or
            // modifiers removed elsewhere, takes the revert path and reapplies from current
            // values.
            if (armorSteal.attackerId().equals(attackerId) && isArmorApplied(holder, armorSteal)) {
                // 同一对手且补丁仍在：只续时
                ARMOR_ACTIVE.put(holderId, armorSteal.renew(now + DURATION));
                renewed = true;
            } else {
                // The stale entry is not removed here; it is overwritten at the put below or
                // dropped by the else branch.
                revertArmor(holderId, armorSteal, holder);
            }
        }

        // Clamped to [0, 20]: an attacker with 30 armor yields 20, a negative value yields 0.
        double armor = cap(attacker.m_21133_(Attributes.f_22284_), 0, MAX_STEAL_ARMOR);
        double toughness = cap(attacker.m_21133_(Attributes.f_22285_), 0, MAX_STEAL_TOUGHNESS);
        // armor and toughness are still computed on renewal but then only feed the log line.
        if (!renewed) {
            if (armor > 0 || toughness > 0) {
                // A zero amount gets no modifier, which is why isArmorApplied and revertArmor skip
                // any amount <= 0.
                if (armor > 0) apply(holder, Attributes.f_22284_, SELF_ARMOR_UUID, SELF_ARMOR_NAME, armor);
                if (toughness > 0) apply(holder, Attributes.f_22285_, SELF_TOUGHNESS_UUID, SELF_TOUGHNESS_NAME, toughness);
                ARMOR_ACTIVE.put(holderId, new ArmorSteal(attackerId, armor, toughness, now + DURATION));
            } else {
                // 对手盔甲与韧性均为0：移除旧记录，不建新
                ARMOR_ACTIVE.remove(holderId);
            }
        }

        // The attacker's whole max health is taken, clamped to [0, 20]: an attacker with 40 max
        // health gives 20.
        double health = cap(attacker.m_21133_(Attributes.f_22276_), 0, MAX_STEAL_HEALTH);
        boolean healthApplied = false;
        HealthSteal healthSteal = HEALTH_ACTIVE.get(holderId);
        // 过期或补丁被外力移除：撤销记录，让本次重新施加
        if (healthSteal != null && (now >= healthSteal.expireGameTime() || !stillHas(holder, Attributes.f_22276_, SELF_HEALTH_UUID))) {
            revertHealth(holderId, healthSteal, holder);
            healthSteal = null;
        }
        if (healthSteal == null && health > 0) {
            apply(holder, Attributes.f_22276_, SELF_HEALTH_UUID, SELF_HEALTH_NAME, health);
            // 即时补血，不超过新的最大生命值
            float newMax = holder.m_21233_();
            // Example: holder at 15/20 steals 20, max becomes 40 and health becomes min(40, 35) =
            // 35.
            holder.m_21153_(Math.min(newMax, holder.m_21223_() + (float) health));
            HEALTH_ACTIVE.put(holderId, new HealthSteal(health, now + DURATION));
            healthApplied = true;
        }

        LOGGER.debug("[renrorix] rewrite_armor: steal holder={} attacker={} armor={} toughness={} health={} healthApplied={} expire={}",
                holder.m_7755_().getString(), attacker.m_7755_().getString(), armor, toughness, health, healthApplied, now + DURATION);
    }

    /** holderHint 传入时直接使用，否则按 UUID 在各维度查找 */
    private static void revertArmor(UUID holderId, ArmorSteal s, @Nullable LivingEntity holderHint) {
        // A null hint comes only from the expiry sweep, which has just the UUID and must search
        // every level.
        LivingEntity holder = holderHint != null ? holderHint : findLiving(holderId);
        // If no entity is found nothing is removed and only the log records it; callers still drop
        // the map entry.
        if (holder != null) {
            // Mirrors steal, which only added a modifier when the amount was positive.
            if (s.armor() > 0) remove(holder, Attributes.f_22284_, SELF_ARMOR_UUID);
            if (s.toughness() > 0) remove(holder, Attributes.f_22285_, SELF_TOUGHNESS_UUID);
        }
        LOGGER.debug("[renrorix] rewrite_armor: revertArmor holderFound={} armor={} toughness={}", holder != null, s.armor(), s.toughness());
    }

    private static void revertHealth(UUID holderId, HealthSteal s, @Nullable LivingEntity holderHint) {
        LivingEntity holder = holderHint != null ? holderHint : findLiving(holderId);
        if (holder != null) {
            remove(holder, Attributes.f_22276_, SELF_HEALTH_UUID);
            // 最大生命值回落后当前生命可能溢出，钳到新上限
            clampHealth(holder);
        }
        LOGGER.debug("[renrorix] rewrite_armor: revertHealth holderFound={} amount={}", holder != null, s.amount());
    }

    /** 每秒清理旧版加成；本实体的吸取到期或死亡时撤销；本实体无记录时每秒兜底撤销所有过期条目 */
    private void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return; // 仅服务端

        long now = entity.m_9236_().m_46467_();
        // Level time is divisible by 20 once per second, so each ticking entity is checked for
        // legacy bonuses once a second.
        if (now % LEGACY_SWEEP_INTERVAL == 0) {
            onLegacyTick(entity);
        }

        UUID id = entity.m_20148_();
        ArmorSteal armorSteal = ARMOR_ACTIVE.get(id);
        if (armorSteal != null) {
            // The entity itself is passed as hint, so no cross-level lookup happens on this path.
            if (entity.m_21224_() || now >= armorSteal.expireGameTime()) {
                revertArmor(id, armorSteal, entity);
                ARMOR_ACTIVE.remove(id);
            }
        }
        HealthSteal healthSteal = HEALTH_ACTIVE.get(id);
        if (healthSteal != null) {
            if (entity.m_21224_() || now >= healthSteal.expireGameTime()) {
                revertHealth(id, healthSteal, entity);
                HEALTH_ACTIVE.remove(id);
            }
        }
        // armorSteal and healthSteal hold values read before removal, so an entity that just
        // reverted its own entries also skips the sweep; only entities with no entries run it.
        if (armorSteal != null || healthSteal != null) return;

        // 兜底：撤销宿主不再 tick 的过期条目
        if (now % EXPIRE_SWEEP_INTERVAL == 0) {
            if (!ARMOR_ACTIVE.isEmpty()) {
                // removeIf reverts and drops each expired entry in one pass; entries still within
                // their window are kept.
                ARMOR_ACTIVE.entrySet().removeIf(e -> {
                    ArmorSteal s = e.getValue();
                    if (now < s.expireGameTime()) return false;
                    revertArmor(e.getKey(), s, null);
                    return true;
                });
            }
            if (!HEALTH_ACTIVE.isEmpty()) {
                HEALTH_ACTIVE.entrySet().removeIf(e -> {
                    HealthSteal s = e.getValue();
                    if (now < s.expireGameTime()) return false;
                    revertHealth(e.getKey(), s, null);
                    return true;
                });
            }
        }
    }

    /** 带旧版标记的实体：移除旧版 UUID 的加成并清除标记 */
    private static void onLegacyTick(LivingEntity entity) {
        CompoundTag data = entity.getPersistentData();
        // Entities without the legacy key return here, so this path never touches the current
        // SELF_ modifiers.
        if (!data.m_128441_(LEGACY_EXPIRE_KEY)) return;

        boolean removed = remove(entity, Attributes.f_22284_, LEGACY_ARMOR_UUID);
        removed |= remove(entity, Attributes.f_22285_, LEGACY_TOUGHNESS_UUID);
        removed |= remove(entity, Attributes.f_22276_, LEGACY_HEALTH_UUID);
        // Clamping runs even when nothing was removed, because current health may exceed a max
        // that dropped earlier.
        clampHealth(entity);
        // Clearing the key makes later sweeps return at the check above, so each marked entity is
        // cleaned once.
        data.m_128473_(LEGACY_EXPIRE_KEY);
        if (removed) {
            LOGGER.debug("[renrorix] rewrite_armor: cleared legacy stat bonuses on {}", entity.m_7755_().getString());
        }
    }

    /**
     * Because the UUID is fixed per attribute, removing it before adding means a reapply replaces
     * the earlier value and each holder carries at most one such modifier per attribute; an entity
     * without the attribute instance is skipped.
     */
    private static void apply(LivingEntity entity, Attribute attribute, UUID uuid, String name, double amount) {
        AttributeInstance inst = entity.m_21051_(attribute);
        if (inst == null) return;
        inst.m_22120_(uuid);
        inst.m_22118_(new AttributeModifier(uuid, name, amount, AttributeModifier.Operation.ADDITION));
    }

    /** 移除补丁，无则跳过；返回是否确有移除 */
    private static boolean remove(LivingEntity entity, Attribute attribute, UUID uuid) {
        AttributeInstance inst = entity.m_21051_(attribute);
        // The presence check lets the return value report whether anything was actually removed,
        // which onLegacyTick uses only to decide whether to log.
        if (inst == null || inst.m_22111_(uuid) == null) return false;
        inst.m_22120_(uuid);
        return true;
    }

    /** 最大生命值下降后当前生命可能溢出 → 钳回 */
    private static void clampHealth(LivingEntity entity) {
        float max = entity.m_21233_();
        if (entity.m_21223_() > max) {
            entity.m_21153_(max);
        }
    }

    /** 续时判定用：盔甲/韧性补丁是否仍在身上 */
    private static boolean isArmorApplied(LivingEntity holder, ArmorSteal s) {
        // Example: with armor 8 and toughness 0 only the armor modifier is checked; the toughness
        // term is true outright.
        return (s.armor() <= 0 || stillHas(holder, Attributes.f_22284_, SELF_ARMOR_UUID))
                && (s.toughness() <= 0 || stillHas(holder, Attributes.f_22285_, SELF_TOUGHNESS_UUID));
    }

    /** 补丁是否仍在（无该属性实例时视作在场） */
    private static boolean stillHas(LivingEntity entity, Attribute attribute, UUID uuid) {
        AttributeInstance inst = entity.m_21051_(attribute);
        // A missing instance counts as present so it cannot force steal into a reapply.
        return inst == null || inst.m_22111_(uuid) != null;
    }

    /** 在所有维度中按 UUID 查找生物 */
    @Nullable
    private static LivingEntity findLiving(UUID id) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Without a running server nothing can be found, and reverts then only log.
        if (server == null) return null;
        for (ServerLevel level : server.m_129785_()) {
            Entity e = level.m_8791_(id);
            // Levels are searched in server order and the first living match wins.
            if (e instanceof LivingEntity living) return living;
        }
        return null;
    }

    private static double cap(double value, double min, double max) {
        // Example: cap(25, 0, 20) = 20 and cap(-3, 0, 20) = 0.
        return Math.max(min, Math.min(max, value));
    }
}
