// Stand-in for Minecraft's MemoryModuleType: a key of a brain memory.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.LivingEntity;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>("attack_target");
    public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = f_26372_;

    private final String name;

    public MemoryModuleType(String name) { this.name = name; }

    public String toString() { return name; }
}
