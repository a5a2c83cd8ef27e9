// Stand-in for Minecraft's StopAttackingIfTargetInvalid: forgets the ATTACK_TARGET once it is dead, gone or in another level.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class StopAttackingIfTargetInvalid {
    public static <E extends Mob> BehaviorControl<E> m_257822_() {
        return new Behavior<E>(Map.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_PRESENT), 1) {
            protected boolean m_6114_(ServerLevel level, E mob) {
                LivingEntity target = mob.m_6274_().m_21952_(MemoryModuleType.f_26372_).orElse(null);
                // Checks only life and level, unlike the game's, which also drops a target left
                // unreachable too long.
                if (target != null && target.m_6084_() && target.m_9236_() == level) return false;
                mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
                return true;
            }
        };
    }
}
