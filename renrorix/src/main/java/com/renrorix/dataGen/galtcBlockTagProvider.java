/*
 * Fills tags at data-generation time from the galtcBlock registry objects. All six crystal, core
 * and bud blocks go into the pickaxe-mineable tag, and only the crystal block also requires at
 * least a stone tool.
 */
package com.renrorix.dataGen;

import com.renrorix.Register.galtcBlock;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

/**
 * Generates block tags under the "renrorix" namespace for the gal crystal, core and bud blocks.
 */
public class galtcBlockTagProvider extends BlockTagsProvider {
    /**
     * The namespace passed up is fixed as renrorix, and the file helper may be null, as its
     * annotation allows.
     */
    public galtcBlockTagProvider(PackOutput pOutput, CompletableFuture<HolderLookup.Provider> pLookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        super(pOutput, pLookupProvider, "renrorix", existingFileHelper);
    }

    /**
     * Each .get() resolves a registered block, so this must run after galtcBlock's entries exist.
     */
    @Override
    protected void m_6577_(HolderLookup.Provider pProvider) {
        // 添加方块到 MINEABLE_WITH_PICKAXE 标签
        m_206424_(BlockTags.f_144282_)
                .m_255245_(galtcBlock.GAL_CRYSTAL_BLOCK.get())
                .m_255245_(galtcBlock.GAL_CORE.get())
                .m_255245_(galtcBlock.SMALL_GAL_CORE_BUD.get())
                .m_255245_(galtcBlock.MEDIUM_GAL_CORE_BUD.get())
                .m_255245_(galtcBlock.LARGE_GAL_CORE_BUD.get())
                .m_255245_(galtcBlock.BUDDING_GAL_CORE.get());

        // 添加方块到 NEEDS_STONE_TOOL 标签
        m_206424_(BlockTags.f_144286_)
                .m_255245_(galtcBlock.GAL_CRYSTAL_BLOCK.get());
    }

}
