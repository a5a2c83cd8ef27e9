// Stand-in for Minecraft's BlockState: a block with its property values, and the per-state queries.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.Registry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagFiles;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

    public Block m_60734_() { return f_61112_; }
    public boolean m_60713_(Block block) { return f_61112_ == block; }
    public boolean m_204336_(TagKey<Block> tag) { return TagFiles.contains(tag, Registry.of(Registries.BLOCK).m_7981_(f_61112_)); }
    /**
     * Only the air block counts here; Minecraft reads an air flag from the properties, which cave
     * and void air also set.
     */
    public boolean m_60795_() { return f_61112_ == Blocks.f_50016_; }
    public boolean m_155947_() { return f_61112_ instanceof EntityBlock; }
    public boolean m_247087_() { return f_61112_.properties().replaceable || m_60795_(); }
    public boolean m_60815_() { return f_61112_.properties().canOcclude; }
    public float m_60800_(Level level, BlockPos pos) { return f_61112_.properties().destroyTime(); }
    public FluidState m_60819_() { return f_61112_.m_5888_(this); }
    public boolean m_60823_() { return f_61112_.m_6724_(this); }

    // Every block with collision counts as a full cube here.
    public VoxelShape m_60812_(Level level, BlockPos pos) { return f_61112_.properties().hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY; }

    public boolean m_60804_(Level level, BlockPos pos) { return f_61112_.properties().hasCollision() && m_60815_(); }

    public void m_60696_(Level level, BlockPos pos, BlockState old, boolean isMoving) { f_61112_.m_6807_(this, level, pos, old, isMoving); }
    public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean isMoving) { f_61112_.m_6810_(this, level, pos, newState, isMoving); }
    public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) { f_61112_.m_213897_(this, level, pos, random); }
    public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) { f_61112_.m_213898_(this, level, pos, random); }
    public void m_60682_(Level level, BlockPos pos, Entity entity) { f_61112_.m_7892_(this, level, pos, entity); }

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return f_61112_.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }
}
