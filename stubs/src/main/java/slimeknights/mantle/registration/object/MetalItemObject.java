// Stand-in for Mantle's MetalItemObject: a metal's storage block with its ingot and nugget items.
package slimeknights.mantle.registration.object;

import java.util.function.Supplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class MetalItemObject implements Supplier<Block> {
    private final Supplier<? extends Block> block;
    private final Supplier<? extends Item> ingot;
    private final Supplier<? extends Item> nugget;

    public MetalItemObject(Supplier<? extends Block> block, Supplier<? extends Item> ingot, Supplier<? extends Item> nugget) {
        this.block = block;
        this.ingot = ingot;
        this.nugget = nugget;
    }

    @Override
    public Block get() {
        return block.get();
    }

    public Item getIngot() {
        return ingot.get();
    }

    public Item getNugget() {
        return nugget.get();
    }
}
