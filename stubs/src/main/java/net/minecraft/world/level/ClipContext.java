// Stand-in for Minecraft's ClipContext: a ray from one point to another and what stops it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING }

    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }

    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public Vec3 m_45702_() { return from; }
    public Vec3 m_45693_() { return to; }

    boolean blocks(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // The test covers the whole block, whereas Minecraft clips the ray against the block's
        // chosen shape.
        boolean solid = block == Block.COLLIDER || block == Block.FALLDAMAGE_RESETTING ? !state.m_60812_(level, pos).m_83281_() : !state.m_60795_();
        if (solid) return true;
        FluidState f = state.m_60819_();
        return switch (fluid) {
            case NONE -> false;
            case SOURCE_ONLY -> f.m_76170_();
            case ANY -> !f.m_76178_();
            case WATER -> f.m_192917_(net.minecraft.world.level.material.Fluids.f_76193_) || f.m_192917_(net.minecraft.world.level.material.Fluids.f_76192_);
        };
    }
}
