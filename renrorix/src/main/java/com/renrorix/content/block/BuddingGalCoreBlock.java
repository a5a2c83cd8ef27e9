/*
 * Grows a four-stage bud chain on the faces of this budding block. Each successful call picks one
 * neighbouring spot and either plants a small bud there or moves an attached bud up one stage:
 * small, then medium, then large, then full core. The new block always faces away from this block.
 */
package com.renrorix.content.block;

import com.renrorix.Register.galtcBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BuddingAmethystBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class BuddingGalCoreBlock extends BuddingAmethystBlock {
   private static final Direction[] DIRECTIONS = Direction.values();

   public BuddingGalCoreBlock(BlockBehaviour.Properties pProperties) {
      super(pProperties);
   }

   public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
      // Draws over five values and only a zero continues, so about one call in five can grow
      // anything.
      if (random.m_188503_(5) != 0) return;
      
      Direction direction = DIRECTIONS[random.m_188503_(DIRECTIONS.length)];
      BlockPos targetPos = pos.m_121945_(direction);
      BlockState targetState = level.m_8055_(targetPos);
      
      Block nextBlock = null;
      
      // A spot that passes the parent's growth test gets a fresh small bud; the facing checks
      // below limit stage advances to buds whose facing matches the chosen direction, not ones
      // facing another way.
      if (BuddingAmethystBlock.m_152734_(targetState)) {
         nextBlock = galtcBlock.SMALL_GAL_CORE_BUD.get();
      } else if (targetState.m_60713_(galtcBlock.SMALL_GAL_CORE_BUD.get()) && targetState.m_61143_(AmethystClusterBlock.f_152006_) == direction) {
         nextBlock = galtcBlock.MEDIUM_GAL_CORE_BUD.get();
      } else if (targetState.m_60713_(galtcBlock.MEDIUM_GAL_CORE_BUD.get()) && targetState.m_61143_(AmethystClusterBlock.f_152006_) == direction) {
         nextBlock = galtcBlock.LARGE_GAL_CORE_BUD.get();
      } else if (targetState.m_60713_(galtcBlock.LARGE_GAL_CORE_BUD.get()) && targetState.m_61143_(AmethystClusterBlock.f_152006_) == direction) {
         nextBlock = galtcBlock.GAL_CORE.get();
      }

      if (nextBlock != null) {
         // The next stage takes the chosen direction as its facing and stays waterlogged if the
         // spot held water.
         BlockState newState = nextBlock.m_49966_()
            .m_61124_(AmethystClusterBlock.f_152006_, direction)
            .m_61124_(AmethystClusterBlock.f_152005_, targetState.m_60819_().m_192917_(Fluids.f_76193_));
         
         level.m_46597_(targetPos, newState);
         level.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 1.0f, 1.0f);
      }
   }
}
