// Stand-in for Jerotes' Main utilities: persistent data, sight checks, aimed entity, size classes, summoning.
package com.jerotes.jerotes.util;

import com.jerotes.jerotes.entity.MagicSummoned.MagicSummonedEntity;
import com.jerotes.jerotes.init.JerotesMobEffects;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class Main {
    public static final String DATA_KEY = "JerotesData";
    public static final double CLOAK_RANGE = 4.0;
    public static final int SUMMON_LIFE = 600;

    private Main() {}

    /** Jerotes' own compound inside the entity's persistent data. */
    public static CompoundTag getJerotesPersistentData(LivingEntity entity) {
        CompoundTag root = entity.getPersistentData();
        if (!root.m_128441_(DATA_KEY)) root.m_128365_(DATA_KEY, new CompoundTag());
        return root.m_128469_(DATA_KEY);
    }

    /** {@code viewer} has a clear line to {@code target}, and the target is not hidden from it by cloaking or true invisibility. */
    public static boolean canSee(LivingEntity viewer, LivingEntity target) {
        if (!viewer.m_142582_(target)) return false;
        if (viewer.m_21023_(JerotesMobEffects.TRUESIGHT.get())) return true;
        if (target.m_21023_(JerotesMobEffects.TRUE_INVISIBLE.get())) return false;
        return !target.m_21023_(JerotesMobEffects.CLOAKING.get()) || viewer.m_20280_(target) <= CLOAK_RANGE * CLOAK_RANGE;
    }

    /** No block stands between the viewer's eyes and {@code pos} (the block at pos itself does not count). */
    public static boolean canSee(Vec3 pos, Entity viewer) {
        BlockHitResult hit = viewer.m_9236_().m_45547_(new ClipContext(viewer.m_146892_(), pos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, viewer));
        return hit.m_6662_() == HitResult.Type.MISS || hit.m_82425_().equals(BlockPos.m_274446_(pos));
    }

    @Nullable
    public static Entity getTargetedEntity(Player player, double range) {
        return getTargetedEntity(player, range, false, true);
    }

    /** Nearest entity on the player's line of sight within range; blocks stop the line unless {@code throughBlocks}; {@code mustPickable} keeps only living ones. */
    @Nullable
    public static Entity getTargetedEntity(Player player, double range, boolean throughBlocks, boolean mustPickable) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(range));
        if (!throughBlocks) {
            BlockHitResult block = player.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            if (block.m_6662_() != HitResult.Type.MISS) end = block.m_82450_();
        }
        Vec3 to = end;
        AABB box = new AABB(eye.f_82479_, eye.f_82480_, eye.f_82481_, to.f_82479_, to.f_82480_, to.f_82481_).m_82400_(1.0);
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : player.m_9236_().m_6443_(Entity.class, box, e -> e != player && (!mustPickable || e instanceof LivingEntity l && l.m_6084_()))) {
            Optional<Vec3> at = e.m_20191_().m_82400_(0.3).m_82371_(eye, to);
            if (at.isPresent() && eye.m_82557_(at.get()) < bestDist) {
                bestDist = eye.m_82557_(at.get());
                best = e;
            }
        }
        return best;
    }

    public static float mobWidth(LivingEntity entity) {
        return entity.m_20205_();
    }

    public static float mobHeight(LivingEntity entity) {
        return entity.m_20206_();
    }

    private static float size(LivingEntity entity) {
        return Math.max(entity.m_20205_(), entity.m_20206_());
    }

    public static boolean mobSizeSmall(LivingEntity entity) {
        return size(entity) < 1.0F;
    }

    public static boolean mobSizeMedium(LivingEntity entity) {
        return size(entity) >= 1.0F && size(entity) < 2.5F;
    }

    public static boolean mobSizeLarge(LivingEntity entity) {
        return size(entity) >= 2.5F && size(entity) < 4.0F;
    }

    public static boolean mobSizeGiant(LivingEntity entity) {
        return size(entity) >= 4.0F;
    }

    /** Makes {@code summoned} a spell summon of {@code owner}: owned by it, facing its way, and gone after a while. */
    public static void conjureAbout(LivingEntity owner, MagicSummonedEntity summoned) {
        summoned.setOwner(owner);
        summoned.setLimitedLife(SUMMON_LIFE);
        summoned.m_146922_(owner.m_146908_());
    }
}
