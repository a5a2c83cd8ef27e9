// Stand-in for Minecraft's ServerLevel: the server side of a level; ticks game time, scheduled and
// random block ticks, block-entity tickers and entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, server.m_129900_());
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }
    public long m_46467_() { return server.gameTime; }
    public Scoreboard m_6188_() { return server.m_129896_(); }
    /**
     * Inhabited time and moon factor are fixed at 0 here; the real level takes them from the chunk
     * and the moon phase.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(m_46791_(), m_46467_(), 0, 0); }
    public Scoreboard getScoreboard() { return m_6188_(); }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.m_213877_()) out.add(p);
        return out;
    }

    public Iterable<Entity> m_8583_() { return List.copyOf(entities); }

    public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) { entities.remove(player); }

    public Entity m_8791_(UUID id) {
        for (Entity e : entities) if (e.m_20148_().equals(id) && !e.m_213877_()) return e;
        return null;
    }

    /**
     * Returns the count of all players in the level; the real method counts only players close
     * enough to be sent the particle.
     */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(options, x, y, z, count, dx, dy, dz, speed));
        return m_6907_().size();
    }

    public void m_8793_(BooleanSupplier hasTime) {
        List<ScheduledTick> due = scheduledTicks.stream().filter(t -> t.due() <= m_46467_()).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick t : due) {
            BlockState s = m_8055_(t.pos());
            if (s.m_60713_(t.block())) s.m_222963_(this, t.pos(), f_46441_);
        }
        int speed = m_46469_().m_46215_(GameRules.f_46143_);
        if (speed > 0)
            for (BlockPos pos : List.copyOf(blocks.keySet())) {
                BlockState s = m_8055_(pos);
                // Each random-ticking block fires with chance speed/4096, e.g. 3/4096 at speed 3,
                // matching the expected rate of the real level, which picks speed positions per
                // 16x16x16 section.
                if (s.m_60823_() && f_46441_.m_188503_(4096) < speed) s.m_222972_(this, pos, f_46441_);
            }
        for (BlockEntity be : List.copyOf(blockEntities.values())) tickBlockEntity(be);
        for (Entity e : List.copyOf(entities)) {
            if (e.m_213877_()) continue;
            e.m_8119_();
            if (!e.m_213877_()) insideBlocks(e);
        }
        entities.removeIf(Entity::m_213877_);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        if (be.m_58901_() || m_7702_(be.m_58899_()) != be) return;
        BlockState state = m_8055_(be.m_58899_());
        if (!(state.m_60734_() instanceof EntityBlock eb)) return;
        BlockEntityTicker<T> ticker = eb.m_142354_(this, state, (BlockEntityType<T>) be.m_58903_());
        if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
    }

    private void insideBlocks(Entity e) {
        AABB b = e.m_20191_();
        for (BlockPos p : BlockPos.m_121976_(Mth.m_14107_(b.f_82288_ + 1.0E-7), Mth.m_14107_(b.f_82289_ + 1.0E-7), Mth.m_14107_(b.f_82290_ + 1.0E-7),
                Mth.m_14107_(b.f_82291_ - 1.0E-7), Mth.m_14107_(b.f_82292_ - 1.0E-7), Mth.m_14107_(b.f_82293_ - 1.0E-7))) {
            BlockState s = m_8055_(p);
            if (!s.m_60795_()) s.m_60682_(this, p, e);
            if (e.m_213877_()) return;
        }
    }
}
