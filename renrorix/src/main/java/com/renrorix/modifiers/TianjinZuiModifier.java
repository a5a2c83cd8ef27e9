/*
 * Grounds living entities near a holder of the tool each server tick, as the class comment says.
 * Players outside the two excluded modes have their flying states switched off, and other entities
 * have a gravity flag cleared and are moved down while not on the ground. Range grows with the
 * modifier's effective level, and a per-holder tick stamp in persistent data makes the sweep run
 * at most once per tick even when several tools with this modifier tick for one holder. Particles
 * mark changed targets on every fourth tick.
 */
package com.renrorix.modifiers;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * 天锦坠：使范围内的实体失去飞行并向下拉落
 */
public class TianjinZuiModifier extends Modifier implements InventoryTickModifierHook {

    private static final double RADIUS = 10.0;
    private static final double RADIUS_PER_LEVEL = 2.0;
    private static final double PULL_DOWN = 0.4;
    private static final int PARTICLE_INTERVAL = 4;
    private static final String KEY_LAST_TICK = "renrorix_tianjin_zui_tick";

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.INVENTORY_TICK);
    }

    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier, Level world, LivingEntity holder,
                      int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack stack) {
        // Works only on the server and only while the tool is selected or in its correct slot; a
        // holder failing the alive check does nothing.
        if (world.f_46443_ || (!isSelected && !isCorrectSlot) || !holder.m_6084_()) {
            return;
        }

        // 每gt只能触发一次
        CompoundTag data = holder.getPersistentData();
        int now = holder.f_19797_;
        // Several tools with this modifier on one holder share this stamp, so range does not
        // stack; whichever ticks first that tick sets the radius from its own level.
        if (data.m_128451_(KEY_LAST_TICK) == now) {
            return;
        }
        data.m_128405_(KEY_LAST_TICK, now); // 记录当前游戏刻，供同 tick 剩下的循环与其他实例跳过

        // Example: effective level 1 gives 10 blocks, level 3 gives 14.
        double radius = radiusFor(modifier.getEffectiveLevel());
        // The radius grows the holder's bounding box on every side, so reach is measured from the
        // box edges and covers a box, not a sphere.
        AABB area = holder.m_20191_().m_82400_(radius);
        List<LivingEntity> targets = world.m_6443_(LivingEntity.class, area,
                e -> e != holder && e.m_6084_());
        if (targets.isEmpty()) {
            return;
        }

        // Particles need a ServerLevel; the type is checked instead of assumed.
        ServerLevel serverLevel = world instanceof ServerLevel level ? level : null;
        // Particles appear on every 4th tick of the holder, while grounding runs on every tick.
        boolean showParticles = serverLevel != null && holder.f_19797_ % PARTICLE_INTERVAL == 0;

        for (LivingEntity target : targets) {
            // ground runs before the particle flag, so every target is affected on every tick;
            // particles appear only for targets it actually changed.
            if (ground(target) && showParticles) {
                serverLevel.m_8767_(ParticleTypes.f_123809_,
                        target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                        2, 0.3, 0.3, 0.3, 0.0);
            }
        }
    }

    public static double radiusFor(float level) {
        // Level 1 gives the base radius, and levels below 1 shrink it: 0.5 gives 9 blocks.
        return RADIUS + (level - 1f) * RADIUS_PER_LEVEL;
    }

    /**
     * Returns whether anything changed, which decides whether particles spawn for this target.
     */
    private static boolean ground(LivingEntity entity) {
        if (entity instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) {
                return false;
            }
            boolean changed = false;
            if (player.m_150110_().f_35935_) {
                player.m_150110_().f_35935_ = false;
                player.m_6885_();
                changed = true;
            }
            if (player.m_21255_()) {
                player.m_36321_();
                changed = true;
            }
            // Players are never pushed down here; they only lose their flying states.
            return changed;
        }

        boolean changed = false;
        if (entity.m_20068_()) {
            entity.m_20242_(false);
            changed = true;
        }
        if (!entity.m_20096_()) {
            // Moves the entity 0.4 blocks down per tick through its own movement, in addition to
            // its normal motion.
            entity.m_6478_(MoverType.SELF, new Vec3(0.0, -PULL_DOWN, 0.0));
            changed = true;
        }
        return changed;
    }
}
