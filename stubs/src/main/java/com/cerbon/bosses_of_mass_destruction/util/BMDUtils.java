// Stand-in for BOMD's BMDUtils: entities along a line and the ground below a position.
package com.cerbon.bosses_of_mass_destruction.util;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class BMDUtils {
    private BMDUtils() {}

    public static List<Entity> findEntitiesInLine(Level level, Vec3 start, Vec3 end, @Nullable Entity exclude) {
        AABB box = new AABB(start.f_82479_, start.f_82480_, start.f_82481_, end.f_82479_, end.f_82480_, end.f_82481_).m_82400_(1.0);
        return level.m_6443_(Entity.class, box, e -> e != exclude && e.m_20191_().m_82400_(0.3).m_82371_(start, end).isPresent());
    }

    /** Highest solid block at or below {@code pos} whose block above passes {@code isOpen}; the bottom of the world if none. */
    public static BlockPos findGroundBelow(Level level, BlockPos pos, Predicate<BlockPos> isOpen) {
        for (BlockPos p = pos; p.m_123342_() > level.m_141937_(); p = p.m_7495_()) {
            if (level.m_8055_(p).m_60804_(level, p) && isOpen.test(p.m_7494_())) return p;
        }
        return new BlockPos(pos.m_123341_(), level.m_141937_(), pos.m_123343_());
    }
}
