// Stand-in for Minecraft's AmethystClusterBlock: a bud/cluster with facing and waterlogged state.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class AmethystClusterBlock extends AmethystBlock {
    public static final BooleanProperty f_152005_ = BooleanProperty.m_61465_("waterlogged");
    public static final DirectionProperty f_152006_ = DirectionProperty.m_156003_("facing");

    /**
     * height and aabbOffset are ignored here; Minecraft builds the cluster's per-facing shapes
     * from them.
     */
    public AmethystClusterBlock(int height, int aabbOffset, BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_152005_, false).m_61124_(f_152006_, Direction.UP));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_152005_, f_152006_); }

    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(f_152005_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }
}
