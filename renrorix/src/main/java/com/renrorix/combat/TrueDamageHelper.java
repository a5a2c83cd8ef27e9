/*
 * Pushes a given amount of damage through to a living entity on the server even when normal damage
 * handling absorbs part of it. applyTrueDamage first calls the entity's own hurt and measures the
 * real health loss; applyFallbackLayers then spends the rest on setHealth, on the synced health
 * data slot, and finally on reflected fields of the entity's own classes. Each layer subtracts
 * what it actually removed, and the next runs only while health is above zero. Reflection lookups
 * run once at class load, field probing runs once per entity class and is cached, and a per-thread
 * flag stops nested calls from re-entering.
 */
package com.renrorix.combat;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * 穿透伤害：先交给原版 hurt，未扣足的部分依次用 setHealth、生命值同步数据槽位、
 * 反射探测到的血量字段补扣。
 *
 * 反射兜底对每个候选 float/double/int 字段用"写 baseline-1 / baseline+1 看血量
 * 是否按非零斜率变化"来判定，把通过的字段和斜率记录下来；结果按实体类缓存。
 */
public final class TrueDamageHelper {

    /**
     * Looked up once at class load; null turns off the data-slot layer in applyFallbackLayers.
     */
    private static final EntityDataAccessor<Float> VANILLA_HEALTH_DATA_KEY = findVanillaHealthDataKey();

    /** {@code LivingEntity#lastHurt} 字段，清除无敌状态时置 0。 */
    private static final Field LAST_HURT_FIELD = findLastHurtField();

    /**
     * Per-class list of probed health fields. An empty list is cached too, so each class is probed
     * only once.
     */
    private static final Map<Class<?>, List<HealthFieldHandle>> HEALTH_FIELD_CACHE = new ConcurrentHashMap<>();

    /** 标识本线程是否正在执行穿透伤害，防止内部再次触发时重入。 */
    private static final ThreadLocal<Boolean> APPLYING = ThreadLocal.withInitial(() -> Boolean.FALSE);

    private TrueDamageHelper() {
    }

    /** 找原版用于把实体生命值同步到客户端的数据槽位，找不到返回 null。 */
    private static EntityDataAccessor<Float> findVanillaHealthDataKey() {
        try {
            // Three attempts in turn: the SRG field name, the plain name, then a scan. Each
            // failure is swallowed so the next attempt runs.
            Field f = ObfuscationReflectionHelper.findField(LivingEntity.class, "f_20961_");
            f.setAccessible(true);
            @SuppressWarnings("unchecked")
            EntityDataAccessor<Float> key = (EntityDataAccessor<Float>) f.get(null);
            return key;
        } catch (Throwable ignored) {
        }
        try {
            Field f = LivingEntity.class.getDeclaredField("DATA_HEALTH_ID");
            f.setAccessible(true);
            @SuppressWarnings("unchecked")
            EntityDataAccessor<Float> key = (EntityDataAccessor<Float>) f.get(null);
            return key;
        } catch (Throwable ignored) {
        }
        try {
            for (Field f : LivingEntity.class.getDeclaredFields()) {
                // The scan takes the first static accessor, in getDeclaredFields order, whose
                // serializer is EntityDataSerializers.f_135029_.
                if (!Modifier.isStatic(f.getModifiers())) continue;
                if (!EntityDataAccessor.class.isAssignableFrom(f.getType())) continue;
                f.setAccessible(true);
                Object value = f.get(null);
                if (value instanceof EntityDataAccessor<?> accessor
                        && accessor.m_135016_() == EntityDataSerializers.f_135029_) {
                    @SuppressWarnings("unchecked")
                    EntityDataAccessor<Float> key = (EntityDataAccessor<Float>) accessor;
                    return key;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /** 找 {@code LivingEntity#lastHurt} 字段，找不到就返回 null。 */
    private static Field findLastHurtField() {
        // Same two-step lookup as the data key; null makes clearInvulnerableState skip this field.
        try {
            Field f = ObfuscationReflectionHelper.findField(LivingEntity.class, "f_20898_");
            f.setAccessible(true);
            return f;
        } catch (Throwable ignored) {
        }
        try {
            Field f = LivingEntity.class.getDeclaredField("lastHurt");
            f.setAccessible(true);
            return f;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** 把无敌相关状态清零（invulnerableTime、hurtDuration、hurtTime、lastHurt）。 */
    public static void clearInvulnerableState(LivingEntity target) {
        if (target == null) return;
        target.f_19802_ = 0; // invulnerableTime
        target.f_20917_ = 0; // hurtDuration
        target.f_20916_ = 0; // hurtTime
        if (LAST_HURT_FIELD != null) {
            try {
                LAST_HURT_FIELD.setFloat(target, 0F);
            } catch (Throwable ignored) {
            }
        }
    }

    /** 检查目标是否可以被穿透攻击：服务端、活着、不是创造/旁观玩家。 */
    private static boolean canAffectTarget(LivingEntity target) {
        // Rejects client-side targets, any target whose m_6084_ is false or whose m_21224_ is
        // true, and players for whom m_7500_ or m_5833_ is true.
        if (target == null || target.m_9236_().m_5776_()) return false;
        if (!target.m_6084_() || target.m_21224_()) return false;
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
        return true;
    }

    /**
     * 先把伤害交给原版 hurt；原版没扣足的部分再走兜底补扣。
     *
     * @param setInvulnerableAfter 为 true 时结束后把无敌时间设为 20 tick。
     */
    public static void applyTrueDamage(LivingEntity target, float amount, DamageSource source, boolean setInvulnerableAfter) {
        if (!Float.isFinite(amount) || amount <= 0F) return;
        if (!canAffectTarget(target)) return;
        // A call made while this thread is already inside either entry point, for example from an
        // event fired by hurt, returns at once without dealing damage.
        if (Boolean.TRUE.equals(APPLYING.get())) return;
        APPLYING.set(Boolean.TRUE);
        try {
            // When the source's entity is a player, that player is passed to m_6598_ before any
            // damage is dealt.
            if (source != null && source.m_7639_() instanceof Player player) target.m_6598_(player);

            float remaining = amount;
            // Only the health that hurt really removed is subtracted: for 10 damage where hurt
            // removes 4 after reductions, the fallback layers get 6; if hurt removes nothing, all
            // 10 go on.
            remaining -= dealDamageViaHurt(target, source, remaining);
            applyFallbackLayers(target, remaining, source);
            // Applied last, so it overwrites whatever invulnerable time hurt set.
            if (setInvulnerableAfter) target.f_19802_ = 20;
        } finally {
            APPLYING.set(Boolean.FALSE);
        }
    }

    /**
     * 不调原版 hurt，直接用兜底路径补扣剩余伤害。
     */
    public static void applyRemainingTrueDamage(LivingEntity target, float remaining, DamageSource source) {
        // Same guards as applyTrueDamage, but hurt is skipped, so the whole amount goes to the
        // fallback layers.
        if (!Float.isFinite(remaining) || remaining <= 0F) return;
        if (!canAffectTarget(target)) return;
        if (Boolean.TRUE.equals(APPLYING.get())) return;
        APPLYING.set(Boolean.TRUE);
        try {
            if (source != null && source.m_7639_() instanceof Player player) target.m_6598_(player);
            applyFallbackLayers(target, remaining, source);
        } finally {
            APPLYING.set(Boolean.FALSE);
        }
    }

    /** 依次用 setHealth、同步数据槽位、反射字段补扣剩余伤害；血量归零时补调 die。 */
    private static void applyFallbackLayers(LivingEntity target, float remaining, DamageSource source) {
        // Each layer runs only while damage is left and the target is above zero health and not
        // m_21224_, so a layer that kills ends the chain.
        if (remaining > 0F && !target.m_21224_() && target.m_21223_() > 0F) {
            remaining -= dealDamageViaSetHealth(target, source, remaining);
        }
        if (VANILLA_HEALTH_DATA_KEY != null && remaining > 0F
                && !target.m_21224_() && target.m_21223_() > 0F) {
            remaining -= dealDamageViaSyncData(target, source, remaining);
        }
        if (remaining > 0F && !target.m_21224_() && target.m_21223_() > 0F) {
            dealDamageViaReflectedFields(target, source, remaining);
        }
        // Calls m_6667_ when health ended at or below zero but the target is neither m_213877_ nor
        // flagged f_20890_, which covers a zero reached without a completed death.
        if (target.m_21223_() <= 0F && !target.m_213877_() && !target.f_20890_) {
            try {
                target.m_6667_(source);
            } catch (Exception ignored) {
            }
        }
    }

    /** 走原版 hurt。只返回原版实际造成的扣血量。 */
    private static float dealDamageViaHurt(LivingEntity target, DamageSource source, float amount) {
        if (amount <= 0F) return 0F;
        float before = target.m_21223_();
        try {
            target.m_6469_(source, amount);
        } catch (Exception ignored) {
        }
        // Measured as the drop in health rather than taken from the call; a heal during hurt
        // counts as 0, and exceptions from hurt are swallowed so the fallback layers still run.
        return Math.max(0F, before - target.m_21223_());
    }

    /** 通过 setHealth 改血量；掉到 0 时补调 die 保证死亡推进。 */
    private static float dealDamageViaSetHealth(LivingEntity target, DamageSource source, float amount) {
        float before = target.m_21223_();
        // Health is floored at 0 before the call, and the real drop is read back afterwards
        // because the entity may clamp or ignore the value.
        try { target.m_21153_(Math.max(0F, before - amount)); } catch (Exception ignored) {}
        float dealt = Math.max(0F, before - target.m_21223_());
        if (target.m_21223_() <= 0F && !target.f_20890_) {
            try { target.m_6667_(source); } catch (Exception ignored) {}
        }
        return dealt;
    }

    /** 直接写原版生命值同步数据槽位；掉到 0 时补调 die。 */
    private static float dealDamageViaSyncData(LivingEntity target, DamageSource source, float amount) {
        float before = target.m_21223_();
        if (before <= 0F) return 0F;
        try {
            // Writes the data slot directly, bypassing setHealth; the loss is read back through
            // m_21223_, so it counts only if the slot feeds that value.
            target.m_20088_().m_135381_(VANILLA_HEALTH_DATA_KEY, Math.max(0F, before - amount));
        } catch (Exception ignored) {
        }
        if (target.m_21223_() <= 0F && !target.f_20890_) {
            try { target.m_6667_(source); } catch (Exception ignored) {}
        }
        return Math.max(0F, before - target.m_21223_());
    }

    /** 反射路径：扣除量按各字段的斜率换算成字段增量（dZ = dHP / slope）写入，
     *  返回本路径实测扣血量。 */
    private static float dealDamageViaReflectedFields(LivingEntity target, DamageSource source, float amount) {
        float before = target.m_21223_();
        if (before <= 0F) return 0F;
        writeReflectedHealthFields(target, amount);
        if (target.m_21223_() <= 0F && !target.f_20890_) {
            try { target.m_6667_(source); } catch (Exception ignored) {}
        }
        return Math.max(0F, before - target.m_21223_());
    }

    private static void writeReflectedHealthFields(LivingEntity target, float damage) {
        // The probe runs with whichever instance first reaches this class, using that instance's
        // current health as the baseline.
        List<HealthFieldHandle> handles = HEALTH_FIELD_CACHE.computeIfAbsent(
                target.getClass(), k -> probeHealthFields(target));
        if (handles.isEmpty()) return;
        float currentHp = target.m_21223_();
        // Every field is moved toward the same goal health: at 20 HP with 6 damage the goal is 14,
        // so a field with slope 0.5 changes by -6 / 0.5 = -12.
        float targetHp = Math.max(0F, currentHp - damage);
        for (HealthFieldHandle h : handles) {
            try {
                double oldVal = h.read(target);
                double delta = (targetHp - currentHp) / h.slope;
                double newVal = oldVal + delta;
                h.write(target, newVal);
                // 写入后血量没落到目标值附近就还原
                if (Math.abs(target.m_21223_() - targetHp) > h.tolerance()) {
                    h.write(target, oldVal);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /** 扫描实体类（到 LivingEntity 或 net.minecraft 类为止）的非静态 float/double/int 字段，
     *  各写 ±1 判定对血量的斜率（dHP/dField），保留斜率足够大的字段。 */
    private static List<HealthFieldHandle> probeHealthFields(LivingEntity target) {
        List<HealthFieldHandle> handles = new ArrayList<>();
        float baseHp = target.m_21223_();
        Class<?> cls = target.getClass();
        // Only classes below LivingEntity that are not under net.minecraft are scanned, so vanilla
        // fields, the synced health included, are never probed.
        while (cls != null && cls != LivingEntity.class && !cls.getName().startsWith("net.minecraft.")) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                Class<?> type = field.getType();
                if (type != float.class && type != Float.class
                        && type != double.class && type != Double.class
                        && type != int.class && type != Integer.class) continue;
                try {
                    field.setAccessible(true);
                    HealthFieldHandle handle = new HealthFieldHandle(field, 0D);
                    double orig = handle.read(target);
                    // Each candidate is set to orig - 1 and then orig + 1, with health read after
                    // each, and is restored before the next field.
                    handle.write(target, orig - 1D);
                    float hpMinus = target.m_21223_();
                    handle.write(target, orig + 1D);
                    float hpPlus = target.m_21223_();
                    handle.write(target, orig);
                    float dMinus = hpMinus - baseHp;
                    float dPlus = hpPlus - baseHp;
                    // A field is dropped when neither step moves health or when both steps move it
                    // the same way, so only fields that push health in opposite directions remain.
                    if (dMinus == 0 && dPlus == 0) continue;
                    if (dMinus > 0 && dPlus > 0) continue;
                    if (dMinus < 0 && dPlus < 0) continue;
                    // Slope is the average change per unit: dMinus -2 and dPlus +2 give 2, dMinus
                    // +1 and dPlus -1 give -1, and a field clamped on one side with dMinus -1 and
                    // dPlus 0 gives 0.5.
                    double slope = (dPlus - dMinus) / 2.0;
                    // Fields whose unit step moves health by less than a quarter on average are
                    // treated as unrelated to health.
                    if (Math.abs(slope) < 0.25) continue;
                    handles.add(new HealthFieldHandle(field, slope));
                } catch (Throwable ignored) {
                }
            }
            cls = cls.getSuperclass();
        }
        return handles;
    }

    /** 反射血量字段的读写句柄：按真实类型读写，避免 float 字段被 double 写坏。 */
    private static final class HealthFieldHandle {
        /**
         * slope is the health change per unit of the field; it is 0 only for the temporary handle
         * used while probing.
         */
        final Field field;
        final Class<?> type;
        final double slope;

        HealthFieldHandle(Field field, double slope) {
            this.field = field;
            this.type = field.getType();
            this.slope = slope;
        }

        /**
         * Reads and writes go through the field's own type, so a float field is never written
         * through setDouble and a boxed field is read and written as its boxed value.
         */
        double read(Object instance) throws IllegalAccessException {
            if (!type.isPrimitive()) return ((Number) field.get(instance)).doubleValue();
            if (type == double.class || type == Double.class) return field.getDouble(instance);
            if (type == int.class || type == Integer.class) return field.getInt(instance);
            return field.getFloat(instance);
        }

        void write(Object instance, double value) throws IllegalAccessException {
            // Boxed fields take a boxed value of their own type; the primitive setters reject them.
            if (!type.isPrimitive()) {
                field.set(instance, type == Double.class ? (Object) value
                        : type == Float.class ? (Object) (float) value : (Object) (int) Math.round(value));
                return;
            }
            if (type == double.class || type == Double.class) {
                field.setDouble(instance, value);
            } else if (type == int.class || type == Integer.class) {
                // Values for int fields are rounded, so an old value of 30 plus a delta of -12.4
                // is stored as 18.
                field.setInt(instance, (int) Math.round(value));
            } else {
                field.setFloat(instance, (float) value);
            }
        }

        double tolerance() {
            // int writes are rounded, so they get a looser margin of 0.51 before the write is
            // undone; other types must land within 0.01.
            if (type == int.class || type == Integer.class) return 0.51D;
            return 0.01D;
        }
    }
}
