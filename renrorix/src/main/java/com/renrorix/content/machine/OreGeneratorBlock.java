/*
 * Provides the ore generator's machine block, which carries a lit flag that starts off and creates
 * the generator block entity. A server-only ticker drives the entity's tickServer. Right-clicking
 * on the server reports stored energy and cycle progress in chat. The block entity is torn down
 * only when the block itself is replaced, so turning the lit flag on or off keeps the entity's
 * state.
 */
package com.renrorix.content.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class OreGeneratorBlock extends BaseEntityBlock {
    public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");
    public OreGeneratorBlock() {
        // Copies another block's properties, then sets hardness 3.5 and blast resistance 6.0,
        // requires the correct tool for drops and turns off occlusion.
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(3.5F, 6.0F).m_60918_(SoundType.f_56743_).m_60999_().m_60955_());
        m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, false));
    }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(new Property[]{LIT}); }
    /**
     * Placement ignores the context, so a new generator always starts unlit.
     */
    @Nullable @Override public BlockState m_5573_(BlockPlaceContext context) { return this.m_49966_(); }
    @SuppressWarnings("deprecation") @Override public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    @Nullable @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new OreGeneratorBlockEntity(pos, state); }
    @Nullable @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker; on the server the lambda ignores any block entity that isn't
        // a generator.
        return level.f_46443_ ? null : (lvl, pos, st, be) -> { if (be instanceof OreGeneratorBlockEntity gen) gen.tickServer(); };
    }

    @SuppressWarnings("deprecation")
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client returns at once; the server reads the block entity and sends two lines,
        // energy over capacity and progress over the configured cycle length.
        if (level.f_46443_) return InteractionResult.m_19078_(true);
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof OreGeneratorBlockEntity gen) {
            player.m_213846_(Component.m_237113_("§7[矿石生成器] §6能量: §e" + gen.getEnergyStored() + " §7/ §e" + gen.getMaxEnergy() + " §7FE"));
            player.m_213846_(Component.m_237113_("§7  进度: §b" + gen.getProgress() + "§7/§b" + OreGeneratorConfig.get().getTicksPerOperation()));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // When only the lit value changes, the block is the same, so super is skipped and the
        // entity with its energy and progress survives; a real replacement goes through super and
        // removes it.
        if (!state.m_60713_(newState.m_60734_())) {
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }
}
