// Stand-in for Minecraft's Explosion: hurts and pushes entities within twice the radius and, when
// allowed, breaks blocks whose resistance the blast overcomes (strength falls off with distance).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final boolean destroyBlocks;
    private final List<BlockPos> toBlow = new ArrayList<>();
    private final List<Entity> hit = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean destroyBlocks) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.destroyBlocks = destroyBlocks;
    }

    public Vec3 getPosition() { return new Vec3(x, y, z); }
    public float radius() { return radius; }
    public LivingEntity m_252906_() { return source instanceof LivingEntity l ? l : null; }

    public void m_46061_() {
        if (destroyBlocks) {
            int r = Mth.m_14107_(radius) + 1;
            BlockPos c = BlockPos.m_274561_(x, y, z);
            for (BlockPos p : BlockPos.m_121976_(c.m_123341_() - r, c.m_123342_() - r, c.m_123343_() - r, c.m_123341_() + r, c.m_123342_() + r, c.m_123343_() + r)) {
                BlockState s = level.m_8055_(p);
                if (s.m_60795_()) continue;
                double d = Math.sqrt(p.m_252807_().m_82557_(getPosition()));
                // Blocks are chosen by straight-line distance and resistance rather than
                // Minecraft's randomized rays, so the same blast always breaks the same blocks and
                // nothing shields what lies behind them.
                double left = radius - 0.75 * d - (s.m_60734_().properties().explosionResistance() + 0.3F) * 0.3F;
                if (left > 0) toBlow.add(p);
            }
        }
        double reach = radius * 2;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (Entity e : level.m_6249_(null, box, e -> true)) {
            double dist = Math.sqrt(e.m_20182_().m_82557_(getPosition())) / reach;
            if (dist > 1) continue;
            Vec3 dir = e.m_20182_().m_82546_(getPosition()).m_82541_();
            double impact = 1 - dist;
            // Damage here ignores how much of the entity the blast can see, and the push is not
            // reduced by blast protection; Minecraft applies both.
            e.m_6469_(damageSource(), (float) ((int) ((impact * impact + impact) / 2 * 7 * reach + 1)));
            e.m_20256_(e.m_20184_().m_82549_(dir.m_82490_(impact)));
            hit.add(e);
        }
    }

    private DamageSource damageSource() {
        Entity attacker = m_252906_();
        return level.m_269111_().m_269298_(source != null && attacker != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, source, attacker);
    }

    /**
     * spawnParticles is ignored, and every block breaks with its own drop, where Minecraft uses
     * loot tables.
     */
    public void m_46075_(boolean spawnParticles) {
        level.m_6263_(null, x, y, z, SoundEvents.f_12467_, SoundSource.BLOCKS, 4, 0.7F);
        for (BlockPos p : toBlow) level.m_46953_(p, true, source);
    }
}
