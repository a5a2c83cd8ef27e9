// Stand-in for Jerotes Village's DarisorderEntity: a summoned warrior fighting for its owner.
package com.jerotes.jerotesvillage.entity.MagicSummoned.Darisorder;

import com.jerotes.jerotes.entity.MagicSummoned.MagicSummonedEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class DarisorderEntity extends MagicSummonedEntity {
    public DarisorderEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        setSpellLevelDamage(4);
    }
}
