// Stand-in for Minecraft's Entity: position, motion, level, UUID, tags/persistent data and a tick.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    protected UUID f_19820_ = UUID.randomUUID();
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    public int f_19797_;
    public int f_19802_;
    public boolean f_19864_;
    public float f_19789_;
    private boolean onGround, noGravity, sprinting, shiftKeyDown, invulnerable, silent, invisible;
    private int remainingFireTicks, ticksFrozen;
    private RemovalReason removalReason;
    private Entity vehicle;
    private Component customName;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {}

    public EntityType<?> m_6095_() { return type; }
    public EntityType<?> getType() { return m_6095_(); }
    public Level m_9236_() { return level; }
    public Level level() { return m_9236_(); }
    public void m_284535_(Level level) { this.level = level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return f_19820_; }
    public UUID getUUID() { return m_20148_(); }
    public void m_20084_(UUID uuid) { f_19820_ = uuid; }
    public String m_20149_() { return f_19820_.toString(); }
    public String m_6302_() { return m_20149_(); }
    public String getScoreboardName() { return m_6302_(); }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public RandomSource m_217043_() { return f_19796_; }
    public RandomSource getRandom() { return m_217043_(); }
    public DamageSources m_269291_() { return level.m_269111_(); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }


    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double m_20188_() { return y + m_20192_(); }
    public double m_20227_(double scale) { return y + m_20206_() * scale; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 position() { return m_20182_(); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double dx, double dy, double dz) { m_20256_(new Vec3(dx, dy, dz)); }
    public void m_5997_(double dx, double dy, double dz) { m_20256_(deltaMovement.m_82520_(dx, dy, dz)); }
    public float m_146908_() { return yRot; }
    public float getYRot() { return m_146908_(); }
    public void m_146922_(float v) { yRot = v; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float v) { xRot = v; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    /** Moves by the vector; going down it lands on top of the first non-air block it reaches. */
    public void m_6478_(MoverType type, Vec3 v) {
        // Unlike Minecraft, only downward moves are checked against blocks, at the destination x
        // and z column; sideways and upward moves pass through blocks.
        double ny = y + v.f_82480_;
        boolean landed = false;
        if (v.f_82480_ < 0) {
            for (int by = (int) Math.floor(y - 1e-7); by >= (int) Math.floor(ny); by--) {
                if (!level.m_8055_(BlockPos.m_274561_(x + v.f_82479_, by, z + v.f_82481_)).m_60795_()) {
                    ny = by + 1;
                    landed = true;
                    break;
                }
            }
        }
        m_6034_(x + v.f_82479_, ny, z + v.f_82481_);
        onGround = landed || (onGround && v.f_82480_ == 0);
        if (landed) {
            deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
            f_19789_ = 0;
        } else if (v.f_82480_ < 0) {
            f_19789_ -= (float) v.f_82480_;
        }
    }

    public float m_20205_() { return type.m_20678_(); }
    public float m_20206_() { return type.m_20679_(); }
    public float m_20192_() { return m_20206_() * 0.85F; }
    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    /**
     * This is an empty body here, while Minecraft recomputes the entity's size and bounding box.
     */
    public void m_6210_() {}

    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); }
    public Vec3 m_20299_(float partialTick) {
        double px = f_19854_ + (x - f_19854_) * partialTick, py = f_19855_ + (y - f_19855_) * partialTick, pz = f_19856_ + (z - f_19856_) * partialTick;
        return new Vec3(px, py + m_20192_(), pz);
    }

    public Vec3 m_20154_() {
        double pitch = xRot * Math.PI / 180, yaw = -yRot * Math.PI / 180;
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean v) { onGround = v; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean v) { noGravity = v; }
    public void setNoGravity(boolean v) { m_20242_(v); }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean v) { sprinting = v; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean v) { shiftKeyDown = v; }
    public void m_20331_(boolean v) { invulnerable = v; }
    public void setInvulnerable(boolean v) { m_20331_(v); }
    public void m_20225_(boolean v) { silent = v; }
    public void setSilent(boolean v) { m_20225_(v); }
    /**
     * Any non-empty fluid at the block position counts here, lava included, unlike Minecraft,
     * which tracks water contact each tick.
     */
    public boolean m_20069_() { return level.m_6425_(m_20183_()).m_76178_() == false; }
    public boolean m_5833_() { return false; }
    public boolean m_7578_() { return false; }
    public boolean m_20159_() { return vehicle != null; }

    public int m_20094_() { return remainingFireTicks; }
    public void m_7311_(int ticks) { remainingFireTicks = ticks; }
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public boolean m_6060_() { return remainingFireTicks > 0; }
    public boolean m_5825_() { return type.m_20672_(); }
    public int m_146888_() { return ticksFrozen; }
    public void m_146917_(int ticks) { ticksFrozen = ticks; }
    public void m_183634_() { f_19789_ = 0; }

    public Component m_7755_() { return customName != null ? customName : type.m_20676_(); }
    public Component m_7770_() { return customName; }
    public boolean m_8077_() { return customName != null; }
    public void m_213846_(Component message) {}

    /**
     * A level that is not a ServerLevel gives no team here, unlike Minecraft, which asks any
     * level's scoreboard.
     */
    public Team m_5647_() { return level instanceof ServerLevel sl ? sl.m_6188_().m_83500_(m_6302_()) : null; }
    public Team getTeam() { return m_5647_(); }
    public boolean m_7307_(Entity other) {
        Team team = m_5647_();
        return team != null && team == other.m_5647_();
    }

    /** Damage to a plain entity: refused when invulnerable, otherwise it only marks the hit. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        f_19864_ = true;
        return false;
    }
    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }

    public boolean m_6673_(DamageSource source) {
        return m_213877_() || invulnerable && !source.m_269533_(DamageTypeTags.f_268738_) && !source.m_269014_()
                || source.m_269533_(DamageTypeTags.f_268745_) && m_5825_();
    }

    public boolean m_6084_() { return !m_213877_(); }
    public boolean isAlive() { return m_6084_(); }
    public boolean m_213877_() { return removalReason != null; }
    public boolean isRemoved() { return m_213877_(); }
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void discard() { m_146870_(); }

    /**
     * Unlike Minecraft, the dropped item gets no default pickup delay.
     */
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.m_5776_()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    /** One game tick: remembers the old position and counts down the timers. */
    public void m_8119_() { m_6075_(); }

    /**
     * Unlike Minecraft, water never puts out fire, fire-immune entities burn down no faster, and
     * lava, freezing and portals are not handled.
     */
    public void m_6075_() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && !level.m_5776_()) m_6469_(m_269291_().m_269079_(DamageTypes.ON_FIRE), 1.0F);
            remainingFireTicks--;
        }
    }

    public String toString() { return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]"; }
}
