package com.renrorix.dataGen;

import com.renrorix.Register.galtcBlock;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class galtcBlockTagProvider extends BlockTagsProvider {
    public galtcBlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper)  {
        super(output, lookupProvider, "renrorix", existingFileHelper);
    }

    /**
     * Only the crystal block is tagged, as pickaxe-mineable and needing a stone tool. Every other
     * block, including the ore generator, gets no tag from this provider.
     */
    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
        // 将盖亚水晶块加入方块标签
        this.m_206424_(BlockTags.f_144282_).m_255245_(galtcBlock.GAL_CRYSTAL_BLOCK.get());
        this.m_206424_(BlockTags.f_144286_).m_255245_(galtcBlock.GAL_CRYSTAL_BLOCK.get());
    }
}
