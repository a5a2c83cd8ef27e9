// Stand-in for Jerotes Village's UncleanTentacleEntity: a rooted summoned tentacle that lashes targets in reach.
package com.jerotes.jerotesvillage.entity.Other.MagicAboutMob;

import com.jerotes.jerotes.entity.MagicSummoned.MagicSummonedEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class UncleanTentacleEntity extends MagicSummonedEntity {
    public UncleanTentacleEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Override
    protected boolean canMove() {
        return false;
    }
}
