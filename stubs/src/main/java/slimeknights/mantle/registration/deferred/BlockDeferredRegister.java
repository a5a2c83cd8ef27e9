// Stand-in for Mantle's BlockDeferredRegister: registers blocks with their items (Forge DeferredRegisters).
package slimeknights.mantle.registration.deferred;

import java.util.function.Function;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import slimeknights.mantle.registration.object.MetalItemObject;

public class BlockDeferredRegister {
    private final DeferredRegister<Block> blocks;
    private final DeferredRegister<Item> items;

    public BlockDeferredRegister(String modid) {
        blocks = DeferredRegister.create(ForgeRegistries.BLOCKS, modid);
        items = DeferredRegister.create(ForgeRegistries.ITEMS, modid);
    }

    public void register(IEventBus bus) {
        blocks.register(bus);
        items.register(bus);
    }

    /** Registers <name>_block with its block item, <name>_ingot and <name>_nugget. */
    public MetalItemObject registerMetal(String name, BlockBehaviour.Properties blockProps, Function<Block, ? extends BlockItem> blockItem, Item.Properties itemProps) {
        RegistryObject<Block> block = blocks.register(name + "_block", () -> new Block(blockProps));
        items.register(name + "_block", () -> blockItem.apply(block.get()));
        RegistryObject<Item> ingot = items.register(name + "_ingot", () -> new Item(itemProps));
        RegistryObject<Item> nugget = items.register(name + "_nugget", () -> new Item(itemProps));
        return new MetalItemObject(block, ingot, nugget);
    }
}
