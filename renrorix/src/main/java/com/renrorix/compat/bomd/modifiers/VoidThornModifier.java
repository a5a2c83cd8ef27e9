/*
 * On a melee hit, this throttles per attacker the same way as the obsidian heart. It then collects
 * spike positions from BomdHelper.findSpikePos for each circle offset around the target, once per
 * level. Indicator particles spawn right away, and one timed event, RIFT_TIME ticks later, spawns
 * spike particles and calls thornHit on living entities other than the attacker inside each
 * position's box. The position list captured by that event is the only state carried from the hit
 * to the delayed damage, besides the tick kept in the attacker's persistent data.
 */
package com.renrorix.compat.bomd.modifiers;

import com.cerbon.bosses_of_mass_destruction.particle.BMDParticles;
import com.cerbon.cerbons_api.api.general.event.EventScheduler;
import com.cerbon.cerbons_api.api.general.event.TimedEvent;
import com.cerbon.cerbons_api.api.static_utilities.MathUtils;
import com.cerbon.cerbons_api.api.static_utilities.ParticleUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 永恒少女。
 *
 * 命中时在目标周围半径 {@value #CIRCLE_RADIUS} 的方块格子上找尖刺落点，每级一轮；
 * 先在落点刷出虚空尖刺指示粒子，过 {@value #RIFT_TIME} tick 再刷出尖刺，
 * 并对落点内除攻击者外的活体结算尖刺伤害。
 */
public class VoidThornModifier extends Modifier implements MeleeHitModifierHook {

    /** 命中到刷出尖刺的延迟（tick）。 */
    private static final int RIFT_TIME = 20;

    /** 命中圆段半径。 */
    private static final double CIRCLE_RADIUS = 2.0;

    /** 预计算的命中圆格子偏移。 */
    private static final List<Vec3> CIRCLE_POINTS = MathUtils.buildBlockCircle(CIRCLE_RADIUS);

    private static final Logger LOGGER = LoggerFactory.getLogger("renrorix/void_thorn");

    private static final String KEY_LAST_TICK = "renrorix_void_thorn_tick";
    /** 节流窗口（tick）：窗口内的重复命中不再触发。 */
    private static final int THROTTLE_TICKS = 2;

    /** 尖刺外观：指示粒子与尖刺粒子，取自 BMD。 */
    private static final RegistryObject<SimpleParticleType> INDICATOR = BMDParticles.VOID_BLOSSOM_SPIKE_INDICATOR;
    /**
     * The spike reuses the obsidilith spike particle, so only the indicator differs from the
     * obsidian heart's styles.
     */
    private static final RegistryObject<SimpleParticleType> SPIKE = BMDParticles.OBSIDILITH_SPIKE;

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

        // 附加攻击（横扫副刀等）各自过同一套钩子，跳过以免一次攻击刷出好几阵尖刺。
        if (context.isExtraAttack()) return;

        int current = (int) level.m_46467_();
        CompoundTag data = attacker.getPersistentData();
        int last = data.m_128451_(KEY_LAST_TICK);
        // Same rule as the obsidian heart: with last at 100, hits at ticks 100 to 102 are blocked
        // and logged, and a hit at 103 fires. Blocked hits leave the stored tick unchanged.
        if (current - last >= 0 && current - last <= THROTTLE_TICKS) {
            // 在节流窗口内，跳过。
            LOGGER.info("[永恒少女] 挡掉一次重复触发：now={} last={} target={}", current, last, target.m_7755_().getString());
            return;
        }
        data.m_128405_(KEY_LAST_TICK, current);

        EventScheduler scheduler = BomdHelper.levelScheduler(level);
        // The tick is already stored at this point, so a missing scheduler still blocks the next
        // two ticks.
        if (scheduler == null) return;

        // 在目标周围的圆格子上找尖刺落点，每级一轮。
        List<BlockPos> placements = new ArrayList<>();
        Vec3 center = target.m_20182_();
        for (int round = 0; round < modifier.getLevel(); round++) {
            for (Vec3 offset : CIRCLE_POINTS) {
                // Offsets where findSpikePos returns null are dropped. Later rounds revisit the
                // same offsets, so at level 2 each usable position appears twice in the list.
                BlockPos pos = BomdHelper.findSpikePos(level, center.m_82549_(offset));
                if (pos != null) {
                    placements.add(pos);
                }
            }
        }
        // The throttle tick stays stored even when no position is found.
        if (placements.isEmpty()) {
            LOGGER.info("[永恒少女] 触发 tick={} 等级={}，但没找到可用落点", current, modifier.getLevel());
            return;
        }

        LOGGER.info("[永恒少女] 触发 tick={} 等级={} 落点={}", current, modifier.getLevel(), placements.size());

        for (BlockPos pos : placements) {
            // The indicator sits 0.02 above the block's bottom face, while the spike sits at 0.2.
            ParticleUtils.spawnParticle(level, INDICATOR.get(), spot(pos, 0.02),
                    Vec3.f_82478_, 0, 0.0);
        }

        // 过 RIFT_TIME tick 刷出尖刺并对落点内的活体结算伤害；攻击者已死亡则取消。
        scheduler.addEvent(new TimedEvent(() -> {
            for (BlockPos pos : placements) {
                ParticleUtils.spawnParticle(level, SPIKE.get(), spot(pos, 0.2),
                        Vec3.f_82478_, 0, 0.0);
            }
            // Each list entry runs its own entity query over a box around its block. A victim at a
            // repeated position, or inside the boxes of neighbouring entries, is therefore hit
            // once per matching entry.
            for (BlockPos pos : placements) {
                AABB box = new AABB(pos).m_82400_(0.1);
                for (LivingEntity victim : level.m_6443_(LivingEntity.class, box, e -> e != attacker && e.m_6084_())) {
                    BomdHelper.thornHit(level, attacker, victim);
                }
            }
        }, RIFT_TIME, 1, () -> !attacker.m_6084_()));
    }

    /** 方块水平中心、底面上方 y 处的粒子位置。 */
    private static Vec3 spot(BlockPos pos, double y) {
        // Example: pos (3, 64, -2) with y 0.2 gives (3.5, 64.2, -1.5).
        return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + y, pos.m_123343_() + 0.5);
    }
}
