// Stand-in for Minecraft's AbstractArrow: flies with gravity, hits the first entity or block on its path; damage = speed x base damage (+ crit bonus).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private boolean crit;
    private int knockback;
    protected boolean f_36703_;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
        if (shooter instanceof net.minecraft.world.entity.player.Player) f_36705_ = Pickup.ALLOWED;
    }

    public void m_36781_(double damage) { baseDamage = damage; }
    public double m_36789_() { return baseDamage; }
    public void m_36762_(boolean crit) { this.crit = crit; }
    public boolean m_36792_() { return crit; }

    protected abstract ItemStack m_7941_();

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36703_) {
            if (++life >= 1200) m_146870_();
            return;
        }
        Vec3 from = m_20182_(), motion = m_20184_(), to = from.m_82549_(motion);
        BlockHitResult block = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (block.m_6662_() != HitResult.Type.MISS) to = block.m_82450_();
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : m_9236_().m_6249_(this, m_20191_().m_82369_(motion).m_82400_(1.0), this::m_5603_)) {
            var at = e.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (at.isPresent() && from.m_82557_(at.get()) < bestDist) {
                bestDist = from.m_82557_(at.get());
                best = e;
            }
        }
        if (!m_9236_().m_5776_()) hit(best != null ? new EntityHitResult(best) : block);
        if (m_213877_() || f_36703_) return;
        Vec3 next = m_20182_().m_82549_(m_20184_());
        m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        // Always keeps 0.99 of its speed; Minecraft's arrow uses its water inertia, 0.6 for a
        // plain arrow, while in water.
        Vec3 v = m_20184_().m_82490_(0.99);
        m_20256_(m_20068_() ? v : v.m_82520_(0, -0.05, 0));
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        int damage = (int) Math.ceil(Math.max(0, m_20184_().m_82553_() * baseDamage));
        if (crit) damage += f_19796_.m_188503_(damage / 2 + 2);
        Entity owner = m_19749_();
        DamageSource source = m_269291_().m_269418_(this, owner == null ? this : owner);
        if (owner instanceof LivingEntity living) living.m_21335_(target);
        // Never ignites the target, unlike Minecraft, where a burning arrow sets what it hits on
        // fire.
        if (target.m_6469_(source, damage)) {
            if (target instanceof LivingEntity living) {
                if (knockback > 0) {
                    Vec3 push = m_20184_().m_82542_(1, 0, 1).m_82541_().m_82490_(knockback * 0.6);
                    living.m_5997_(push.f_82479_, 0.1, push.f_82481_);
                }
                m_7761_(living);
            }
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
            m_146922_(m_146908_() + 180);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // Does not call the block's onProjectileHit first, so targets, bells and other hit-aware
        // blocks do not react, unlike Minecraft.
        Vec3 at = result.m_82450_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        f_36703_ = true;
        crit = false;
    }

    protected void m_7761_(LivingEntity target) {}
}
