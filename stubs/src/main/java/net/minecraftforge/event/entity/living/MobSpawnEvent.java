// Stand-in for Forge's MobSpawnEvent: events about a mob being spawned, with FinalizeSpawn.
package net.minecraftforge.event.entity.living;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public abstract class MobSpawnEvent extends EntityEvent {
    private final Level level;
    private final double x, y, z;

    protected MobSpawnEvent(Mob mob, Level level, double x, double y, double z) {
        super(mob);
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Mob getEntity() { return (Mob) super.getEntity(); }
    public Level getLevel() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    /** Posted before a mob's finalizeSpawn; cancel skips finalizeSpawn, setSpawnCancelled stops the spawn. */
    @Cancelable
    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * Kept but never returned in this stub, unlike Forge's FinalizeSpawn, whose getDifficulty
         * gives it to listeners.
         */
        private final DifficultyInstance difficulty;
        private final MobSpawnType spawnType;
        private SpawnGroupData spawnData;
        private CompoundTag spawnTag;
        private boolean spawnCancelled;

        public FinalizeSpawn(Mob mob, Level level, double x, double y, double z, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnData, CompoundTag spawnTag) {
            super(mob, level, x, y, z);
            this.difficulty = difficulty;
            this.spawnType = spawnType;
            this.spawnData = spawnData;
            this.spawnTag = spawnTag;
        }

        public MobSpawnType getSpawnType() { return spawnType; }
        public SpawnGroupData getSpawnData() { return spawnData; }
        public CompoundTag getSpawnTag() { return spawnTag; }
        public void setSpawnCancelled(boolean cancel) { spawnCancelled = cancel; }
        public boolean isSpawnCancelled() { return spawnCancelled; }
    }
}
