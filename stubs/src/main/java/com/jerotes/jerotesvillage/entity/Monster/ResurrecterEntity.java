// Stand-in for Jerotes Village's resurrecter: a plain hostile mob of the resurrecter faction.
package com.jerotes.jerotesvillage.entity.Monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class ResurrecterEntity extends Monster {
    public ResurrecterEntity(EntityType<? extends ResurrecterEntity> type, Level level) {
        super(type, level);
    }
}
