/*
 * A short-lived spike block. On server-side placement it hands LIFETIME_TICKS (60) to the level
 * along with its position, and its server tick override removes the block at that position. Living
 * entities passed to its entity callback take DAMAGE (4.0), subject to a per-entity cooldown.
 */
package com.renrorix.content.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ObsidianSpikeBlock extends Block {

    private static final int LIFETIME_TICKS = 60;
    private static final float DAMAGE = 4.0f;
    private static final int DAMAGE_COOLDOWN_TICKS = 10;

    public ObsidianSpikeBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        if (!level.f_46443_) {
            level.m_186460_(pos, this, LIFETIME_TICKS);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource rand) {
        level.m_7471_(pos, false);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (level.f_46443_ || !(entity instanceof LivingEntity living) || !living.m_6084_()) return;
        // An entity whose f_19802_ is above zero is skipped. Each hit sets it to
        // DAMAGE_COOLDOWN_TICKS (10), so contact deals damage at most once until that counter is
        // back to zero.
        if (living.f_19802_ > 0) return;
        living.m_6469_(level.m_269111_().m_269325_(), DAMAGE);
        living.f_19802_ = DAMAGE_COOLDOWN_TICKS;
    }
}
