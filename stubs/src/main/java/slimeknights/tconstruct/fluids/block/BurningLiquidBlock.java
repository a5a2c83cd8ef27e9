// Stand-in for Tinkers' BurningLiquidBlock: a molten fluid block that sets entities inside on fire and hurts them.
package slimeknights.tconstruct.fluids.block;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

public class BurningLiquidBlock extends LiquidBlock {
    private final int burnTime;
    private final float damage;

    public BurningLiquidBlock(Supplier<? extends FlowingFluid> fluid, BlockBehaviour.Properties properties, int burnTime, float damage) {
        super(fluid, properties);
        this.burnTime = burnTime;
        this.damage = damage;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!entity.m_5825_()) {
            entity.m_20254_(burnTime);
            entity.m_6469_(level.m_269111_().m_269233_(), damage);
        }
    }
}
