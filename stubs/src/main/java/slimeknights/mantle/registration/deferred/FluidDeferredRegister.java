// Stand-in for Mantle's FluidDeferredRegister: registers a fluid type, its source and flowing fluids, block and bucket.
package slimeknights.mantle.registration.deferred;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import slimeknights.mantle.registration.object.FlowingFluidObject;

public class FluidDeferredRegister {
    private final String modid;
    private final DeferredRegister<FluidType> types;
    private final DeferredRegister<Fluid> fluids;
    private final DeferredRegister<Block> blocks;
    private final DeferredRegister<Item> items;

    public FluidDeferredRegister(String modid) {
        this.modid = modid;
        types = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, modid);
        fluids = DeferredRegister.create(ForgeRegistries.FLUIDS, modid);
        blocks = DeferredRegister.create(ForgeRegistries.BLOCKS, modid);
        items = DeferredRegister.create(ForgeRegistries.ITEMS, modid);
    }

    public void register(IEventBus bus) {
        types.register(bus);
        fluids.register(bus);
        blocks.register(bus);
        items.register(bus);
    }

    public static BlockBehaviour.Properties createProperties(MapColor color, int lightLevel) {
        return BlockBehaviour.Properties.m_284310_().m_284180_(color).m_60910_().m_60978_(100.0F).m_60953_(state -> lightLevel);
    }

    public Builder register(String name) {
        return new Builder(name);
    }

    public class Builder {
        private final String name;
        private FluidType.Properties typeProperties;
        private Function<Supplier<? extends FlowingFluid>, LiquidBlock> blockFunction;
        private boolean bucket;

        private Builder(String name) {
            this.name = name;
        }

        public Builder type(FluidType.Properties properties) {
            typeProperties = properties;
            return this;
        }

        public Builder block(Function<Supplier<? extends FlowingFluid>, LiquidBlock> blockFunction) {
            this.blockFunction = blockFunction;
            return this;
        }

        public Builder bucket() {
            bucket = true;
            return this;
        }

        /** Registers <name> (fluid type, source fluid and its block), flowing_<name> and, if asked, <name>_bucket. */
        public FlowingFluidObject<ForgeFlowingFluid> flowing() {
            RegistryObject<FluidType> type = types.register(name, () -> new FluidType(typeProperties));
            RegistryObject<ForgeFlowingFluid> still = RegistryObject.create(new ResourceLocation(modid, name), ForgeRegistries.FLUIDS);
            RegistryObject<ForgeFlowingFluid> flowing = RegistryObject.create(new ResourceLocation(modid, "flowing_" + name), ForgeRegistries.FLUIDS);
            RegistryObject<LiquidBlock> block = blocks.register(name, () -> blockFunction.apply(still));
            ForgeFlowingFluid.Properties properties = new ForgeFlowingFluid.Properties(type, still, flowing).block(block);
            RegistryObject<Item> bucketItem = null;
            if (bucket) {
                bucketItem = items.register(name + "_bucket", () -> new BucketItem(still, new Item.Properties().m_41487_(1)));
                properties.bucket(bucketItem);
            }
            fluids.register(name, () -> new ForgeFlowingFluid.Source(properties));
            fluids.register("flowing_" + name, () -> new ForgeFlowingFluid.Flowing(properties));
            return new FlowingFluidObject<>(type, still, flowing, block, bucketItem == null ? () -> null : bucketItem);
        }
    }
}
