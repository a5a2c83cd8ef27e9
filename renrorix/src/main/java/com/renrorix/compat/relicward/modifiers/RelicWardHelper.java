/*
 * Shared helpers for the Relic Ward modifiers. They provide cooldown key names passed to
 * RelicEquipment, a check for the armor fracture effect, a lookup of the first worn armor piece
 * that carries a modifier, and the ground-point search that the echo slam uses to place its pulse.
 */
package com.renrorix.compat.relicward.modifiers;

import cn.suiyi.relicward.combat.ArmorFracture;
import cn.suiyi.relicward.combat.CombatMath;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.tools.context.EquipmentContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public final class RelicWardHelper {
    /**
     * Names under which RelicEquipment stores player cooldowns; the modifiers share these
     * constants so that reads and writes use the same key.
     */
    public static final String WAVE_COOLDOWN_KEY = "Wave";
    public static final String MAUL_COOLDOWN_KEY = "Maul";
    public static final String PUPPET_COOLDOWN_KEY = "renrorix_puppet";

    /**
     * Search order for firstArmorSlot, from feet to head.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD
    };
    private static final double MAUL_REACH_AHEAD = 1.8;
    private static final int MAUL_GROUND_SCAN = 5;

    private RelicWardHelper() {
    }

    public static boolean isFractured(LivingEntity entity) {
        return entity.m_21023_(ArmorFracture.EFFECT.get());
    }

    @Nullable
    public static EquipmentSlot firstArmorSlot(EquipmentContext context, Modifier modifier) {
        // Returns the first slot whose piece is present, unbroken and has the modifier at a
        // positive level, or null when none qualifies.
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            IToolStackView armor = context.getToolInSlot(slot);
            if (armor != null && !armor.isBroken() && armor.getModifierLevel(modifier) > 0) {
                return slot;
            }
        }
        return null;
    }

    @Nullable
    public static Vec3 maulGroundPoint(Level level, Player player) {
        Vec3 ahead = player.m_20182_().m_82549_(
                CombatMath.forward(player.m_146908_()).m_82490_(MAUL_REACH_AHEAD));
        // Starts one block above the block containing a point 1.8 blocks ahead, then scans five
        // blocks downward.
        BlockPos start = BlockPos.m_274446_(ahead).m_7494_();
        for (int i = 0; i < MAUL_GROUND_SCAN; i++) {
            BlockPos pos = start.m_6625_(i);
            BlockState state = level.m_8055_(pos);
            VoxelShape shape = state.m_60812_(level, pos);
            // The first block with a non-empty collision shape wins, and the top of its shape
            // gives the height: a player standing at y 64 on flat ground finds 65 and 64 empty and
            // 63 solid, giving 63 + 1.0 = 64.0.
            if (!shape.m_83281_()) {
                return new Vec3(ahead.f_82479_,
                        pos.m_123342_() + shape.m_83297_(Direction.Axis.Y), ahead.f_82481_);
            }
        }
        // Returns null when none of the five blocks has collision, for example over a drop, which
        // the slam treats as no ground.
        return null;
    }
}
