/*
 * Records what each melee hit takes from its target and turns the per-attacker records into two
 * addition modifiers on the attacker. afterMeleeHit stores a Steal for the victim under the
 * attacker and recomputes at once. onLivingDeath drops the victim from every attacker's map and
 * flags those attackers in DIRTY. onLivingTick expires old entries and recomputes on the
 * attacker's own tick. STOLEN and DIRTY are static, so every instance of the modifier shares them.
 */
package com.renrorix.modifiers;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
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
 * 改写：近战命中后吸取目标的盔甲和最大生命值加到自己身上，每份持续20秒。
 *
 * 设计：
 * - afterMeleeHit → 记录 (目标, now) + 立即 updateBonus 施加
 * - @SubscribeEvent LivingTickEvent → 检查过期，有变化才全量重算
 * - 属性挂在攻击者自身
 */
public class RewriteModifier extends Modifier implements MeleeHitModifierHook {

    /**
     * Fixed UUIDs let updateBonus replace its own modifiers and let clearLegacyBonus find
     * leftovers on players with no records.
     */
    private static final UUID ARMOR_UUID = UUID.fromString("c3d4e5f6-a7b8-9012-cdef-123456789012");
    private static final UUID HEALTH_UUID = UUID.fromString("d4e5f6a7-b8c9-0123-defa-234567890123");

    /**
     * Measured in game-time ticks against each Steal's timestamp; at 20 ticks a second this is the
     * 20 seconds in the class comment.
     */
    private static final long DURATION_TICKS = 1200L; // 20秒

    /** 攻击者UUID → (受害UUID → 吸取数值+时间戳) */
    private static final Map<UUID, Map<UUID, Steal>> STOLEN = new ConcurrentHashMap<>();

    /** 需要重算属性的攻击者 */
    private static final Set<UUID> DIRTY = ConcurrentHashMap.newKeySet();

    /**
     * One record per victim: a later hit on the same victim overwrites it, so totals add different
     * victims, not repeated hits. Hitting A (armor 10) twice and B (armor 4) once gives 14.
     */
    private record Steal(long timestamp, double armor, double health) {}

    public RewriteModifier() {
        // Registering the instance routes the LivingDeathEvent and LivingTickEvent handlers below
        // to it.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // Only the melee-hit hook is wired, so afterMeleeHit is the only place records are
        // created.
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
    }

    // ==================== 吸取 ====================

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        LivingEntity attacker = context.getAttacker();
        // Client-side calls stop here, so the maps and modifiers change only on the server.
        if (attacker == null || attacker.m_9236_().m_5776_()) return;
        LivingEntity target = context.getLivingTarget();
        if (target == null || target.m_21224_()) return;

        UUID attackerId = attacker.m_20148_();
        double armor = target.m_21133_(Attributes.f_22284_);
        // Takes the victim's full max health, including any bonuses it carries.
        double health = target.m_21233_();

        // The timestamp comes from the attacker's level, the same level onLivingTick reads when it
        // checks expiry for this attacker.
        STOLEN.computeIfAbsent(attackerId, k -> new ConcurrentHashMap<>())
              .put(target.m_20148_(), new Steal(attacker.m_9236_().m_46467_(), armor, health));

        // Recomputed right away, so a pending recompute flag is no longer needed.
        DIRTY.remove(attackerId);
        // updateBonus sums every record for this attacker, so the new bonus shows on the same tick
        // as the hit.
        updateBonus(attacker);
    }

    // ==================== 事件监听 ====================

    /** 受害者死亡 → 从攻击者的Map移除该受害者 */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        UUID victimId = event.getEntity().m_20148_();
        // Every attacker's map is scanned, since one victim can be recorded under several
        // attackers.
        STOLEN.forEach((attackerId, targets) -> {
            if (targets.remove(victimId) != null) {
                // Flagged so the attacker's next tick recomputes without the dead victim.
                DIRTY.add(attackerId);
            }
        });
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Client ticks are skipped; expiry runs only on the server.
        if (entity.m_9236_().m_5776_()) return;

        UUID entityId = entity.m_20148_();
        // 没有吸取记录的玩家身上残留的加成直接清掉
        if (entity instanceof Player && !STOLEN.containsKey(entityId) && clearLegacyBonus(entity)) {
            clampHealth(entity);  // 生命上限回落后当前值可能高于上限，钳一次
        }
        // Entities that never landed a hit have no map and stop here.
        Map<UUID, Steal> stolen = STOLEN.get(entityId);
        if (stolen == null) return;

        long now = entity.m_9236_().m_46467_();
        // Strictly greater: an entry made at tick 0 is dropped at tick 1201.
        boolean removed = stolen.entrySet().removeIf(e -> now - e.getValue().timestamp() > DURATION_TICKS);

        if (stolen.isEmpty()) {
            // The two-argument remove drops the mapping only if it is still this same map.
            STOLEN.remove(entityId, stolen);
            // Clears any pending flag, since the recompute below already reflects the empty map.
            DIRTY.remove(entityId);
            // With no records, updateBonus just removes both modifiers.
            updateBonus(entity);
        } else if (removed || DIRTY.remove(entityId) || !hasBonus(entity)) {
            // Recomputes only when an entry expired, a death flagged this attacker, or a modifier
            // is missing, for example after an outside removal.
            updateBonus(entity);
        }
    }

    // ==================== 属性计算 ====================

    private static boolean clearLegacyBonus(LivingEntity entity) {
        // True if either modifier was present; onLivingTick clamps health only then.
        boolean removed = removeIfPresent(entity, Attributes.f_22284_, ARMOR_UUID);
        removed |= removeIfPresent(entity, Attributes.f_22276_, HEALTH_UUID);
        return removed;
    }

    private static boolean removeIfPresent(LivingEntity entity, Attribute attribute, UUID id) {
        AttributeInstance inst = entity.m_21051_(attribute);
        // Returns false without touching the instance when the attribute or the modifier is
        // absent.
        if (inst == null || inst.m_22111_(id) == null) return false;
        inst.m_22120_(id);
        return true;
    }

    /** 当前生命高于最大生命值时钳回上限 */
    private static void clampHealth(LivingEntity entity) {
        float max = entity.m_21233_();
        if (entity.m_21223_() > max) entity.m_21153_(max);
    }

    /**
     * A missing attribute instance counts as present, so an entity lacking the attribute does not
     * force a recompute on every tick.
     */
    private static boolean hasBonus(LivingEntity attacker) {
        AttributeInstance armorInst = attacker.m_21051_(Attributes.f_22284_);
        AttributeInstance healthInst = attacker.m_21051_(Attributes.f_22276_);
        return (armorInst == null || armorInst.m_22111_(ARMOR_UUID) != null)
                && (healthInst == null || healthInst.m_22111_(HEALTH_UUID) != null);
    }

    private static void updateBonus(LivingEntity attacker) {
        Map<UUID, Steal> stolen = STOLEN.get(attacker.m_20148_());
        // Victims with armor 10 and 6 and max health 20 and 30 give totals 16 and 50; no cap is
        // applied.
        double totalArmor = 0, totalHealth = 0;

        if (stolen != null) {
            for (Steal s : stolen.values()) {
                totalArmor += s.armor();
                totalHealth += s.health();
            }
        }

        // Either instance may be null, and each one is updated on its own.
        AttributeInstance armorInst = attacker.m_21051_(Attributes.f_22284_);
        AttributeInstance healthInst = attacker.m_21051_(Attributes.f_22276_);

        if (armorInst != null) {
            // Removed before re-adding so the amount is replaced, not duplicated. A total of 0
            // leaves no modifier.
            armorInst.m_22120_(ARMOR_UUID);
            if (totalArmor > 0) {
                armorInst.m_22118_(new AttributeModifier(ARMOR_UUID, "rewrite_armor", totalArmor, AttributeModifier.Operation.ADDITION));
            }
        }
        if (healthInst != null) {
            healthInst.m_22120_(HEALTH_UUID);
            if (totalHealth > 0) {
                healthInst.m_22118_(new AttributeModifier(HEALTH_UUID, "rewrite_health", totalHealth, AttributeModifier.Operation.ADDITION));
            }
        }
        // A lowered max health takes the current health down with it.
        clampHealth(attacker);
    }
}
