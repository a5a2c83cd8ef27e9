// Stand-in for Mantle's FlowingFluidObject: a fluid's type, source and flowing fluids, block and bucket.
package slimeknights.mantle.registration.object;

import java.util.function.Supplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraftforge.fluids.FluidType;

public record FlowingFluidObject<F extends FlowingFluid>(Supplier<FluidType> type, Supplier<F> still, Supplier<F> flowing,
                                                         Supplier<LiquidBlock> block, Supplier<Item> bucket) implements Supplier<F> {
    @Override
    public F get() {
        return still.get();
    }

    public FluidType getType() {
        return type.get();
    }



}
