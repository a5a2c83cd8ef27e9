/*
 * Declares the mod's blocks through one private helper, which puts each block on BLOCKS and, under
 * the same name, a plain BlockItem on galtcItem.ITEMS. Each crystal-style block's supplier calls
 * crystal() itself rather than sharing one properties value. ORE_GENERATOR is later read by the
 * block entity register.
 */
package com.renrorix.Register;

import java.util.List;
import java.util.function.Supplier;

import com.renrorix.content.block.BuddingGalCoreBlock;
import com.renrorix.content.machine.OreGeneratorBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Blocks in the renrorix namespace. Each one also gets a block item of the same name on
 * galtcItem.ITEMS.
 */
public class galtcBlock {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "renrorix");

    public static final RegistryObject<Block> GAL_CRYSTAL_BLOCK = register("gal_crystal_block",
            () -> new Block(crystal()));
    // Cluster and buds grow from the budding core in this order: small, medium, large, core.
    public static final RegistryObject<Block> GAL_CORE = register("gal_core",
            () -> new AmethystClusterBlock(7, 3, crystal().m_60955_()));
    public static final RegistryObject<Block> SMALL_GAL_CORE_BUD = register("small_gal_core_bud",
            () -> new AmethystClusterBlock(3, 4, crystal().m_60955_()));
    public static final RegistryObject<Block> MEDIUM_GAL_CORE_BUD = register("medium_gal_core_bud",
            () -> new AmethystClusterBlock(4, 3, crystal().m_60955_()));
    public static final RegistryObject<Block> LARGE_GAL_CORE_BUD = register("large_gal_core_bud",
            () -> new AmethystClusterBlock(5, 3, crystal().m_60955_()));
    public static final RegistryObject<Block> BUDDING_GAL_CORE = register("budding_gal_core",
            () -> new BuddingGalCoreBlock(crystal().m_60977_()));
    /**
     * OreGeneratorBlock is given no properties here, so its own constructor chooses them.
     */
    public static final RegistryObject<Block> ORE_GENERATOR = register("ore_generator", OreGeneratorBlock::new);

    // These keep hand-made models, so the block state provider skips them.
    public static final List<RegistryObject<Block>> HAND_MODELED = List.of(
            GAL_CORE, SMALL_GAL_CORE_BUD, MEDIUM_GAL_CORE_BUD, LARGE_GAL_CORE_BUD);

    /**
     * Shared base for the crystal blocks, onto whose result callers chain further property
     * changes.
     */
    private static BlockBehaviour.Properties crystal() {
        return BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_154654_).m_60978_(1.5F);
    }

    /**
     * Only the block's RegistryObject is returned, and the item is reachable through the item
     * registry by the same name.
     */
    private static RegistryObject<Block> register(String name, Supplier<Block> block) {
        RegistryObject<Block> object = BLOCKS.register(name, block);
        // object.get() runs only inside the item supplier, when items are built. By that point
        // Forge has already fired block registration, so the block exists.
        galtcItem.ITEMS.register(name, () -> new BlockItem(object.get(), new Item.Properties()));
        return object;
    }
}
