// Stand-in for Minecraft's Level: keeps block states, block entities and entities, answers box
// queries and ray clips, and records sounds, particles, game events and explosions for tests to read.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_nether"));

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public record Sound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Particle(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public record GameEventRecord(GameEvent event, Vec3 pos, GameEvent.Context context) {}
    public record EntityEvent(Entity entity, byte id) {}
    protected record ScheduledTick(BlockPos pos, Block block, long due) {}

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<GameEventRecord> gameEvents = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public boolean raining, thundering;
    /** Positions whose block entity was marked changed: what a save of the level would write. */
    public final Set<BlockPos> changed = new HashSet<>();
    protected BlockPos spawnPos = new BlockPos(0, 64, 0);
    private final Scoreboard scoreboard = new Scoreboard();

    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    protected long gameTime;
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules;
    private final DamageSources damageSources;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, GameRules gameRules) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.gameRules = gameRules;
        this.damageSources = new DamageSources(m_9598_());
    }

    public boolean m_5776_() { return f_46443_; }
    public boolean isClientSide() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public RegistryAccess m_9598_() { return RegistryAccess.GLOBAL; }
    public RegistryAccess registryAccess() { return m_9598_(); }
    public GameRules m_46469_() { return gameRules; }
    public RandomSource m_213780_() { return f_46441_; }
    public long m_46467_() { return gameTime; }
    public long getGameTime() { return m_46467_(); }
    /**
     * These are fixed overworld limits for every dimension, whereas Minecraft takes them from each
     * dimension type.
     */
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }
    public boolean m_46471_() { return raining; }
    public boolean m_46470_() { return thundering; }
    public void m_151543_(BlockPos pos) { changed.add(pos.m_7949_()); }
    public MinecraftServer m_7654_() { return null; }
    public Scoreboard m_6188_() { return scoreboard; }
    /**
     * Minecraft reads difficulty from the level's stored data; here it comes from the server, or
     * NORMAL when there is none.
     */
    public Difficulty m_46791_() { return m_7654_() != null ? m_7654_().difficulty : Difficulty.NORMAL; }
    public BlockPos m_220360_() { return spawnPos; }

    public DamageSources m_269111_() { return damageSources; }

    // Blocks

    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }

    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }


    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored here, so no neighbor updates, shape updates or client
        // notifications happen for any value.
        pos = pos.m_7949_();
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (!f_46443_) old.m_60753_(this, pos, state, false);
        else if (!old.m_60713_(state.m_60734_()) && old.m_155947_()) m_46747_(pos);
        if (!f_46443_) state.m_60696_(this, pos, old, false);
        if (state.m_155947_() && m_8055_(pos) == state) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null) {
                be = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
                if (be != null) m_151523_(be);
            } else be.m_155250_(state);
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /**
     * This always sets air and ignores isMoving, whereas Minecraft leaves the position's fluid and
     * passes isMoving on as a flag.
     */
    public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }


    // Drops are the block's own item (no loot tables here).
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && !f_46443_) {
            ItemStack stack = new ItemStack(state.m_60734_().m_5456_());
            if (!stack.m_41619_()) m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
        }
        // This always leaves air, where Minecraft leaves the block's fluid, and no break sound,
        // particles or block-destroy game event is recorded.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public void m_186460_(BlockPos pos, Block block, int delay) { scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, m_46467_() + delay)); }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public void m_151523_(BlockEntity be) {
        be.m_142339_(this);
        BlockEntity old = blockEntities.put(be.m_58899_(), be);
        if (old != null && old != be) old.m_7651_();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.m_7651_();
    }

    // Entities

    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.stream().anyMatch(e -> e.m_20148_().equals(entity.m_20148_()))) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities)
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        return out;
    }


    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> !e.m_5833_()); }

    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id && !e.m_213877_()) return e;
        return null;
    }

    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.m_213877_()) out.add(p);
        return out;
    }

    public void m_7605_(Entity entity, byte id) { entityEvents.add(new EntityEvent(entity, id)); }

    // Sounds, particles, game events

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(except, x, y, z, sound, source, volume, pitch));
    }


    public void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context) { gameEvents.add(new GameEventRecord(event, Vec3.m_82512_(pos), context)); }


    // Explosions

    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        boolean destroy = switch (interaction) {
            case NONE -> false;
            case MOB -> gameRules.m_46207_(GameRules.f_46132_);
            default -> true;
        };
        // No Forge explosion start event is posted here, so nothing can cancel the blast as it can
        // in Minecraft.
        Explosion explosion = new Explosion(this, source, x, y, z, radius, destroy);
        explosion.m_46061_();
        explosion.m_46075_(true);
        explosions.add(explosion);
        return explosion;
    }

    // Ray clip: walks the block grid from the start to the end point, each shortened by 1e-7 so a ray
    // ending on a block face does not reach the block past it; blocks with collision are full cubes.

    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 to = ctx.m_45693_(), cut = to.m_82546_(ctx.m_45702_()).m_82490_(1.0E-7), from = ctx.m_45702_().m_82549_(cut);
        double dx = to.f_82479_ - cut.f_82479_ - from.f_82479_, dy = to.f_82480_ - cut.f_82480_ - from.f_82480_, dz = to.f_82481_ - cut.f_82481_ - from.f_82481_;
        int x = Mth.m_14107_(from.f_82479_), y = Mth.m_14107_(from.f_82480_), z = Mth.m_14107_(from.f_82481_);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / dx), tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / dy), tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x) * tdx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y) * tdy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z) * tdz;
        double t = 0;
        Direction face = null;
        while (t <= 1) {
            BlockPos pos = new BlockPos(x, y, z);
            if (ctx.blocks(this, pos)) {
                Vec3 hit = from.m_82520_(dx * t, dy * t, dz * t);
                return new BlockHitResult(hit, face != null ? face : nearest(-dx, -dy, -dz), pos, face == null);
            }
            if (tx <= ty && tx <= tz) {
                t = tx; tx += tdx; x += sx; face = sx > 0 ? Direction.WEST : Direction.EAST;
            } else if (ty <= tz) {
                t = ty; ty += tdy; y += sy; face = sy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tz; tz += tdz; z += sz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        return BlockHitResult.m_82426_(to, nearest(-dx, -dy, -dz), BlockPos.m_274446_(to));
    }

    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
