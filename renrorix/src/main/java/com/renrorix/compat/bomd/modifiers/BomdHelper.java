/*
 * Static helpers shared by the compat modifiers: an entity-type test, an armor-slot search,
 * ground-position searches for spots near entities or points, access to a level event scheduler,
 * and the custom damage path. linkageHit builds a damage source from the renrorix:linkage damage
 * type with the attacker as source, applies it straight to the victim and logs the outcome;
 * thornHit derives its amount from the attacker's attack attribute and delegates to linkageHit. No
 * state is held beyond the logger and constant tables.
 */
package com.renrorix.compat.bomd.modifiers;

import com.cerbon.bosses_of_mass_destruction.entity.BMDEntities;
import com.cerbon.bosses_of_mass_destruction.util.BMDUtils;
import com.cerbon.cerbons_api.api.general.event.EventScheduler;
import com.cerbon.cerbons_api.api.static_utilities.CapabilityUtils;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * BOMD 联动词条共用的实体 / 位置 / 伤害工具。
 */
public final class BomdHelper {

    /**
     * Each linkageHit call logs at info level through this logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("renrorix/bomd");

    /** 联动伤害的伤害类型键。 */
    private static final ResourceKey<DamageType> LINKAGE = ResourceKey.m_135785_(Registries.f_268580_,
            ResourceLocation.fromNamespaceAndPath("renrorix", "linkage"));

    /** 护甲栏槽位（鞋→腿→胸→头）。 */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};

    /** 联动反伤 = 攻击力 × 该系数。 */
    private static final float DAMAGE_SCALE = 0.5F;

    private BomdHelper() {}

    /** 是否为 BOMD 的巫妖（{@code LICH}）实体。 */
    public static boolean isNightLich(@Nullable Entity entity) {
        // A null entity returns false instead of failing.
        return entity != null && entity.m_6095_() == BMDEntities.LICH.get();
    }

    /**
     * 按鞋→腿→胸→头的顺序，返回首个未损坏且带有 {@code modifier} 的防具槽位，无则返回 {@code null}。
     */
    @Nullable
    public static EquipmentSlot firstArmorSlot(EquipmentContext context, Modifier modifier) {
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            IToolStackView armor = context.getToolInSlot(slot);
            if (armor != null && !armor.isBroken() && armor.getModifierLevel(modifier) > 0) return slot;
        }
        return null;
    }

    /** 从实体所在位置向下最多检查 4 格，返回首个下方为实心方块的位置，找不到返回 {@code null}。 */
    @Nullable
    public static BlockPos findGroundPos(Level level, Entity entity) {
        // The cursor is mutable and moved down in place, avoiding a new position per step.
        BlockPos.MutableBlockPos cursor = entity.m_20183_().m_122032_();
        // Four steps at most: with the entity's block at y=70, a solid block at y=66 is found and
        // y=67 returned, but one at y=65 gives null; the loop also stops once the cursor is no
        // longer above the level's lower bound.
        for (int i = 0; i < 4 && cursor.m_123342_() > level.m_141937_(); i++) {
            BlockPos below = cursor.m_7495_();
            if (level.m_8055_(below).m_60804_(level, below)) return cursor.m_7949_();
            cursor.m_122184_(0, -1, 0);
        }
        return null;
    }

    /** 实体附近 {@code radius} 格内一处随机地面位置（该格可替换、下方为实心方块），找不到返回 {@code null}。 */
    @Nullable
    public static BlockPos randomGroundPosNear(Level level, Entity entity, int radius, RandomSource random) {
        BlockPos base = findGroundPos(level, entity);
        if (base == null) return null;
        // Offsets are uniform in -radius..radius; radius 3 draws from 7 values, and radius 0
        // always keeps the base column.
        int dx = random.m_188503_(radius * 2 + 1) - radius;
        int dz = random.m_188503_(radius * 2 + 1) - radius;
        // Only a horizontal offset is applied; the candidate keeps base's height, so a step up or
        // down at that column fails instead of adjusting.
        BlockPos candidate = base.m_7918_(dx, 0, dz);
        // A single attempt: an unfit column returns null with no retry.
        if (!level.m_8055_(candidate).m_247087_()) return null;
        BlockPos belowCandidate = candidate.m_7495_();
        return level.m_8055_(belowCandidate).m_60804_(level, belowCandidate) ? candidate : null;
    }

    /** 取所在维度的事件调度器。 */
    @Nullable
    public static EventScheduler levelScheduler(Level level) {
        // May be null, so callers must check before scheduling.
        return CapabilityUtils.getLevelEventScheduler(level);
    }

    /**
     * 尖刺的放置位置：从 {@code pos} 上方 14 格处向下找地面，返回地面上方一格；
     * 该格比起点低 28 格以上或不可替换时返回 {@code null}。只做判定，不放置。
     */
    @Nullable
    public static BlockPos findSpikePos(Level level, Vec3 pos) {
        // Starting 14 blocks above the point lets a spike land on ground somewhat higher than the
        // point as well as below it.
        BlockPos above = BlockPos.m_274446_(pos.m_82520_(0.0, 14.0, 0.0));
        BlockPos ground = BMDUtils.findGroundBelow(level, above, p -> true);
        BlockPos up = ground.m_7494_();
        // With the start at y=80, an up position at y=52 passes (52 + 28 = 80), while y=51 returns
        // null.
        if (up.m_123342_() + 28 < above.m_123342_()) return null;        // 距离太远
        return level.m_8055_(up).m_247087_() ? up : null;                // 尖刺格须可替换
    }

    /**
     * 「联动」伤害：以 {@code attacker} 为来源、使用 {@link #LINKAGE} 伤害类型直接对 {@code victim}
     * 造成伤害，不经 {@code doHurtTarget}。
     * @return 伤害是否实际生效
     */
    public static boolean linkageHit(ServerLevel level, LivingEntity attacker, LivingEntity victim, float damage) {
        // Looks up renrorix:linkage in the level's registry on every call, so that damage type has
        // to be registered.
        DamageSource source = new DamageSource(
                level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(LINKAGE), attacker);
        // The victim's boolean result decides both the return value and the logged flag; a refused
        // hit yields false.
        boolean applied = victim.m_6469_(source, damage);
        LOGGER.info("[联动伤害] {} 承伤 {}（是否生效={}）",
                victim.m_7755_().getString(), damage, applied);
        return applied;
    }

    /** 「联动」反伤：攻击者攻击力 × {@value #DAMAGE_SCALE}。 */
    public static boolean thornHit(ServerLevel level, LivingEntity attacker, LivingEntity victim) {
        // An attacker with attack 10 reflects 10 × 0.5 = 5; the victim's own stats play no part in
        // the amount.
        float damage = (float) attacker.m_21133_(Attributes.f_22281_) * DAMAGE_SCALE;
        return linkageHit(level, attacker, victim, damage);
    }
}
