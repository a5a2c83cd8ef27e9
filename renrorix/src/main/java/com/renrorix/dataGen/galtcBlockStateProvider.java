/*
 * Generates a blockstate and block model through simpleBlock for every block in galtcBlock.BLOCKS
 * except those in HAND_MODELED.
 */
package com.renrorix.dataGen;

import com.renrorix.Register.galtcBlock;

import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.RegistryObject;

public class galtcBlockStateProvider extends BlockStateProvider {
    public galtcBlockStateProvider(PackOutput output, ExistingFileHelper helper) {
        super(output, "renrorix", helper);
    }

    @Override
    protected void registerStatesAndModels() {
        for (RegistryObject<Block> block : galtcBlock.BLOCKS.getEntries()) {
            // 跳过需要手写模型的方块
            if (galtcBlock.HAND_MODELED.contains(block)) {
                continue;
            }
            // simpleBlock gives every state one cube-all model textured from block/<name>.
            simpleBlock(block.get());
        }
    }
}
