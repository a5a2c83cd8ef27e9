/*
 * On a melee hit by an attacker against a living target, this throttles per attacker, picks one of
 * three particle styles at random, and builds a single RiftBurst. The burst's callback calls
 * BomdHelper.thornHit and applies slowness to each victim. Placement goes through the burst's
 * tryPlaceRift for every precomputed circle offset around the target's position, repeated once per
 * modifier level. The only state kept between hits is the last trigger tick, stored in the
 * attacker's persistent data.
 */
package com.renrorix.compat.bomd.modifiers;

import com.cerbon.bosses_of_mass_destruction.entity.custom.obsidilith.RiftBurst;
import com.cerbon.bosses_of_mass_destruction.particle.BMDParticles;
import com.cerbon.cerbons_api.api.general.event.EventScheduler;
import com.cerbon.cerbons_api.api.static_utilities.MathUtils;

import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 命中时在目标周围刷出黑曜石尖刺：
 * <ul>
 *   <li>从 {@link #SPIKE_STYLES} 里随机挑一套粒子外观，在半径 {@link #CIRCLE_RADIUS} 的方块格子上
 *       用 BOMD 的 {@code RiftBurst} 放置尖刺，每级一轮。</li>
 *   <li>每个尖刺过 {@value #RIFT_TIME} tick 抬起命中。</li>
 *   <li>命中时附带 {@value #SLOWNESS_DURATION}t 缓慢 {@value #SLOWNESS_AMPLIFIER}。</li>
 *   <li>{@value #THROTTLE_TICKS}-tick 节流：窗口内的重复命中不再触发。</li>
 * </ul>
 */
public class ObsidianHeartModifier extends Modifier implements MeleeHitModifierHook {

    /** 抬起时间（tick）。 */
    private static final int RIFT_TIME = 20;

    /** 命中圆段半径。 */
    private static final double CIRCLE_RADIUS = 2.0;

    /** 预计算的命中圆格子偏移。 */
    private static final List<Vec3> CIRCLE_POINTS = MathUtils.buildBlockCircle(CIRCLE_RADIUS);

    /** 击中附带的缓慢时长（t）。 */
    private static final int SLOWNESS_DURATION = 120;

    /** 击中附带的缓慢等级。 */
    private static final int SLOWNESS_AMPLIFIER = 2;

    /**
     * This key is stored in the attacker's persistent data and differs from the void thorn key, so
     * the two modifiers throttle independently.
     */
    private static final String KEY_LAST_TICK = "renrorix_obsidian_heart_tick";
    /** 节流窗口（tick）：窗口内的重复命中不再触发。 */
    private static final int THROTTLE_TICKS = 2;

    /**
     * Each entry pairs an indicator particle with a column particle. The random index is bounded
     * by the list size, so adding an entry widens the pick with no other change.
     */
    private static final List<SpikeStyle> SPIKE_STYLES = List.of(
            new SpikeStyle(BMDParticles.OBSIDILITH_SPIKE_INDICATOR, BMDParticles.OBSIDILITH_SPIKE),
            new SpikeStyle(BMDParticles.OBSIDILITH_BURST_INDICATOR, BMDParticles.OBSIDILITH_BURST),
            new SpikeStyle(BMDParticles.OBSIDILITH_WAVE_INDICATOR, BMDParticles.OBSIDILITH_WAVE));

    private record SpikeStyle(RegistryObject<SimpleParticleType> indicator,
            RegistryObject<SimpleParticleType> column) {
    }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        if (!(context.getLevel() instanceof ServerLevel level)) return;
        LivingEntity attacker = context.getAttacker();
        LivingEntity target = context.getLivingTarget();
        if (attacker == null || target == null || !target.m_6084_()) return;

        // 附加攻击（横扫副刀等）各自过同一套钩子，跳过以免一次攻击重复刷出阵形。
        if (context.isExtraAttack()) return;

        // 节流：窗口内不再次触发阵形。
        int current = (int) level.m_46467_();
        CompoundTag data = attacker.getPersistentData();
        int last = data.m_128451_(KEY_LAST_TICK);
        // Example with a window of 2: after a trigger at 100, hits at 101 and 102 give gaps 1 and
        // 2 and are dropped, while a hit at 103 fires and stores 103. Dropped hits never update
        // the stored value, so the window runs from the last trigger, not from the last hit. If
        // the stored value is above the current one, the gap is negative and the hit fires.
        if (current - last >= 0 && current - last <= THROTTLE_TICKS) {
            return;
        }
        data.m_128405_(KEY_LAST_TICK, current);

        // This check runs after the tick is stored, so a hit that finds no scheduler still opens a
        // new throttle window.
        EventScheduler scheduler = BomdHelper.levelScheduler(level);
        if (scheduler == null) return;

        // 随机挑一套阵形。
        SpikeStyle style = SPIKE_STYLES.get(level.m_213780_().m_188503_(SPIKE_STYLES.size()));

        // One burst is shared by every placement from this hit, so all of them use the same style,
        // delay and victim callback.
        RiftBurst burst = new RiftBurst(attacker, level, style.indicator().get(), style.column().get(),
                RIFT_TIME, scheduler, victim -> {
                    // 命中：尖刺伤害 + 缓慢。
                    BomdHelper.thornHit(level, attacker, victim);
                    victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                            SLOWNESS_DURATION, SLOWNESS_AMPLIFIER));
                });
        Vec3 center = target.m_20182_();
        // At level 3, each circle offset is offered to tryPlaceRift three times, at the same
        // positions.
        for (int round = 0; round < modifier.getLevel(); round++) {
            for (Vec3 offset : CIRCLE_POINTS) {
                burst.tryPlaceRift(center.m_82549_(offset));
            }
        }
    }
}
