/*
 * Holds, for each living entity, a damage amount registered by expect together with the game time
 * at which it was registered. poll removes and returns the amount, peek returns it without
 * removing it, and both give 0 once the game time has moved on, so a value is usable only within
 * the tick it was set in; discard drops it without reading it.
 */
package com.renrorix.combat;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

/**
 * 伤害期望表：登记某实体本 tick 应当追加的伤害量，供同一 tick 内的结算点取用。
 *
 * <p>使用 {@link WeakHashMap} 作键，未被消费的登记不会让实体永久驻留。
 * tick 戳（game time）用来拒绝非本 tick 登记的期望值。
 */
public final class DamageBreaker {

    /** amount=登记的伤害量（必 > 0）；tick=game time，消费时必须与登记发生在同一 tick。 */
    private record Expectation(float amount, long tick) {
    }

    private static final Map<LivingEntity, Expectation> EXPECTATIONS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private DamageBreaker() {
    }

    /** 登记本实体本 tick 需追加 {@code amount} 伤害（仅服务端）。 */
    public static void expect(LivingEntity target, float amount) {
        // Client-side targets are ignored, so the map only ever holds server entities.
        if (target == null || target.m_9236_().m_5776_()) return;
        if (!Float.isFinite(amount) || amount <= 0F) return;
        // A second expect in the same tick replaces the first amount rather than adding to it.
        EXPECTATIONS.put(target, new Expectation(amount, target.m_9236_().m_46467_()));
    }

    /**
     * 取出并清除登记：若是本 tick 登记的期望值则返回它，否则返回 0。
     */
    public static float poll(LivingEntity target) {
        if (target == null) return 0F;
        Expectation expectation = EXPECTATIONS.remove(target);
        if (expectation == null) return 0F;
        // A stale entry is removed here even though 0 is returned.
        return expectation.tick() == target.m_9236_().m_46467_() ? expectation.amount() : 0F;
    }

    /** 查询但不清除：若是本 tick 登记的期望值则返回它，否则返回 0。 */
    public static float peek(LivingEntity target) {
        if (target == null) return 0F;
        Expectation expectation = EXPECTATIONS.get(target);
        if (expectation == null) return 0F;
        return expectation.tick() == target.m_9236_().m_46467_() ? expectation.amount() : 0F;
    }

    /** 清除该实体的登记。 */
    public static void discard(LivingEntity target) {
        if (target != null) {
            EXPECTATIONS.remove(target);
        }
    }
}
