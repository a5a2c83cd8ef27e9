/*
 * Gives a melee attacker attribute bonuses equal to the sums of m_21230_() and m_21233_() read
 * from the targets it has hit. Each hit records those two values and the level's m_46467_() time
 * in three static maps, keyed first by attacker UUID and then by target UUID. updateBonus turns an
 * attacker's current records into one attribute modifier per attribute. Records are dropped when
 * the target's LivingDeathEvent fires, or on the attacker's own living tick once they are older
 * than DURATION_TICKS. Each tick of a recorded attacker rewrites its modifiers.
 */
package com.renrorix.modifiers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 补全修改器 (Rewrite)
 * 效果：近战命中实体时，攻击者获得与目标护甲值和最大生命值相同的加成
 *      (持续一分钟，目标死亡时移除)
 */
public class RewriteModifier extends Modifier implements MeleeHitModifierHook {

    /**
     * These UUIDs are fixed, so updateBonus can remove the previous modifier before adding the new
     * sum. Each attribute therefore carries at most one modifier from this class, whatever the
     * number of targets.
     */
    private static final UUID ARMOR_UUID = UUID.fromString("c3d4e5f6-a7b8-9012-cdef-123456789012");
    private static final UUID HEALTH_UUID = UUID.fromString("d4e5f6a7-b8c9-0123-defa-234567890123");

    // 持续时间：1分钟 = 1200 tick
    private static final long DURATION_TICKS = 1200L;

    // 每个攻击者记录：目标UUID -> (时间戳, 护甲加成, 生命加成)
    private static final Map<UUID, Map<UUID, Long>> ATTACKER_TARGET_TIMESTAMPS = new ConcurrentHashMap<>();
    /**
     * All three maps share the same keys. A hit puts an entry in each, and death or expiry removes
     * it from each. updateBonus reads only the armor and health maps, so they must stay in step
     * with the timestamps.
     */
    private static final Map<UUID, Map<UUID, Double>> ATTACKER_TARGET_ARMOR = new ConcurrentHashMap<>();
    private static final Map<UUID, Map<UUID, Double>> ATTACKER_TARGET_HEALTH = new ConcurrentHashMap<>();

    public RewriteModifier() {
        // 注册 Forge 事件总线（用于监听生物死亡和 tick）
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        LivingEntity attacker = context.getAttacker();
        // Nothing is recorded or applied when the attacker is null or when m_5776_() on its level
        // is true.
        if (attacker == null || attacker.m_9236_().m_5776_()) return;

        LivingEntity target = context.getLivingTarget();
        if (target == null) return;

        UUID attackerId = attacker.m_20148_();
        UUID targetId = target.m_20148_();

        // 获取目标的当前护甲值和生命值
        double targetArmor = target.m_21230_();
        // The values are read at hit time and put, not added. A second hit on the same target only
        // refreshes that target's entry and timestamp. For example, hitting a target with 10 and
        // 20 twice still gives +10 and +20.
        double targetMaxHealth = target.m_21233_();

        // 记录这次攻击
        ATTACKER_TARGET_TIMESTAMPS.computeIfAbsent(attackerId, k -> new ConcurrentHashMap<>())
                .put(targetId, attacker.m_9236_().m_46467_());

        // 记录目标的护甲和生命值加成
        ATTACKER_TARGET_ARMOR.computeIfAbsent(attackerId, k -> new ConcurrentHashMap<>())
                .put(targetId, targetArmor);
        // computeIfAbsent creates an attacker's inner map on its first hit. Outer keys are never
        // removed here.
        ATTACKER_TARGET_HEALTH.computeIfAbsent(attackerId, k -> new ConcurrentHashMap<>())
                .put(targetId, targetMaxHealth);

        // 更新攻击者的加成
        updateBonus(attacker);
    }

    /**
     * 监听生物死亡事件，清理死亡生物的记录
     */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        LivingEntity target = event.getEntity();
        // The dead entity's id is removed from every attacker's records. The attacker's modifiers
        // are not recomputed here. Its inner maps may become empty but remain present, so its next
        // tick passes the containsKey check, and updateBonus then removes the now-zero modifiers.
        UUID targetId = target.m_20148_();

        // 从所有攻击者的记录中移除这个死亡目标
        for (Map<UUID, Long> timestamps : ATTACKER_TARGET_TIMESTAMPS.values()) {
            timestamps.remove(targetId);
        }
        for (Map<UUID, Double> armorMap : ATTACKER_TARGET_ARMOR.values()) {
            armorMap.remove(targetId);
        }
        for (Map<UUID, Double> healthMap : ATTACKER_TARGET_HEALTH.values()) {
            healthMap.remove(targetId);
        }
    }

    /**
     * 监听实体 tick，清理过期记录
     */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Expiry and reapplication happen only when m_5776_() is false, the same condition used
        // when recording hits.
        if (entity.m_9236_().m_5776_()) return;

        UUID entityId = entity.m_20148_();

        // 只处理有记录的实体
        if (!ATTACKER_TARGET_TIMESTAMPS.containsKey(entityId)) return;

        long currentTime = entity.m_9236_().m_46467_();
        Map<UUID, Long> timestamps = ATTACKER_TARGET_TIMESTAMPS.get(entityId);
        if (timestamps == null) return;

        // 清理过期记录
        timestamps.entrySet().removeIf(entry -> {
            // The comparison is strictly greater, so a hit at tick 5000 still counts at 6200 and
            // is removed at 6201.
            if (currentTime - entry.getValue() > DURATION_TICKS) {
                // 同时清理护甲和生命记录
                UUID targetId = entry.getKey();
                // The armor and health entries are removed inside the removeIf so that all three
                // maps drop the target together.
                Map<UUID, Double> armorMap = ATTACKER_TARGET_ARMOR.get(entityId);
                Map<UUID, Double> healthMap = ATTACKER_TARGET_HEALTH.get(entityId);
                if (armorMap != null) armorMap.remove(targetId);
                if (healthMap != null) healthMap.remove(targetId);
                return true;
            }
            return false;
        });

        // 更新加成
        updateBonus(entity);
    }

    /**
     * Sums every recorded armor and health value for the attacker, then replaces the fixed-UUID
     * modifiers with those sums.
     */
    private void updateBonus(LivingEntity attacker) {
        UUID attackerId = attacker.m_20148_();

        // 计算总加成
        double totalArmor = 0;
        double totalHealth = 0;

        Map<UUID, Double> armorMap = ATTACKER_TARGET_ARMOR.get(attackerId);
        Map<UUID, Double> healthMap = ATTACKER_TARGET_HEALTH.get(attackerId);

        if (armorMap != null) {
            for (double armor : armorMap.values()) {
                totalArmor += armor;
            }
        }

        if (healthMap != null) {
            for (double health : healthMap.values()) {
                totalHealth += health;
            }
        }

        // 应用护甲加成
        AttributeInstance armorAttr = attacker.m_21051_(Attributes.f_22284_);
        if (armorAttr != null) {
            // The old modifier is always removed first, and a new one is added only for a positive
            // total. With records of 10 and 4, +14 is applied. With no records, no modifier
            // remains.
            armorAttr.m_22120_(ARMOR_UUID);
            if (totalArmor > 0) {
                armorAttr.m_22125_(new AttributeModifier(
                        ARMOR_UUID, "rewrite_armor",
                        totalArmor, AttributeModifier.Operation.ADDITION
                ));
            }
        }

        // 应用生命加成
        AttributeInstance healthAttr = attacker.m_21051_(Attributes.f_22276_);
        if (healthAttr != null) {
            // Follows the same remove-then-add rule under HEALTH_UUID. For example, targets with
            // 20 and 40 give +60.
            healthAttr.m_22120_(HEALTH_UUID);
            if (totalHealth > 0) {
                healthAttr.m_22125_(new AttributeModifier(
                        HEALTH_UUID, "rewrite_health",
                        totalHealth, AttributeModifier.Operation.ADDITION
                ));
            }
        }
    }
}
