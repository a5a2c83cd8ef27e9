// Stand-in for Minecraft's StartAttacking: when allowed and a target is found, writes it to the ATTACK_TARGET memory.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class StartAttacking {
    public static <E extends Mob> BehaviorControl<E> m_257741_(Predicate<E> canAttack, Function<E, Optional<? extends LivingEntity>> targetFinder) {
        return new Behavior<E>(Map.of(MemoryModuleType.f_26372_, MemoryStatus.VALUE_ABSENT), 1) {
            protected boolean m_6114_(ServerLevel level, E mob) {
                if (!canAttack.test(mob)) return false;
                Optional<? extends LivingEntity> target = targetFinder.apply(mob);
                // Checks only that the target is alive, unlike the game's, which asks whether the
                // mob can attack it.
                if (target.isEmpty() || !target.get().m_6084_()) return false;
                mob.m_6274_().m_21879_(MemoryModuleType.f_26372_, target.get());
                return true;
            }
        };
    }
}
