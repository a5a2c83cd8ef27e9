// Stand-in for Minecraft's Behavior: starts when its memories and extra conditions hold, runs up to its duration, then stops.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public abstract class Behavior<E extends LivingEntity> implements BehaviorControl<E> {
    public enum Status { STOPPED, RUNNING }

    protected final Map<MemoryModuleType<?>, MemoryStatus> f_22522_;
    private final int minDuration, maxDuration;
    private Status status = Status.STOPPED;
    private long endTimestamp;

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) { this(entryCondition, 60); }
    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int duration) { this(entryCondition, duration, duration); }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int minDuration, int maxDuration) {
        this.f_22522_ = entryCondition;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    public Status m_22536_() { return status; }

    public final boolean m_22554_(ServerLevel level, E entity, long gameTime) {
        for (Map.Entry<MemoryModuleType<?>, MemoryStatus> e : f_22522_.entrySet())
            if (!entity.m_6274_().m_21876_(e.getKey(), e.getValue())) return false;
        if (!m_6114_(level, entity)) return false;
        status = Status.RUNNING;
        endTimestamp = gameTime + minDuration + level.m_213780_().m_188503_(maxDuration + 1 - minDuration);
        m_6735_(level, entity, gameTime);
        return true;
    }

    public final void m_22558_(ServerLevel level, E entity, long gameTime) {
        if (gameTime <= endTimestamp && m_6737_(level, entity, gameTime)) m_6725_(level, entity, gameTime);
        else m_22562_(level, entity, gameTime);
    }

    public final void m_22562_(ServerLevel level, E entity, long gameTime) {
        status = Status.STOPPED;
        m_6732_(level, entity, gameTime);
    }

    protected boolean m_6114_(ServerLevel level, E entity) { return true; }
    protected boolean m_6737_(ServerLevel level, E entity, long gameTime) { return false; }
    protected void m_6735_(ServerLevel level, E entity, long gameTime) {}
    protected void m_6725_(ServerLevel level, E entity, long gameTime) {}
    protected void m_6732_(ServerLevel level, E entity, long gameTime) {}
}
