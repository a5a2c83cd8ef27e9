/*
 * Defines block loot for the blocks registered in galtcBlock.BLOCKS and is built by
 * galtcLootTableProvider. Most blocks go through m_245724_. GAL_CORE gets a table that yields
 * exactly four gal_crystal items through SetItemCountFunction with ConstantValue 4, wrapped in
 * m_246108_ and m_247502_. BUDDING_GAL_CORE uses m_245335_.
 */
package com.renrorix.dataGen;

import com.renrorix.Register.galtcBlock;
import com.renrorix.Register.galtcItem;

import java.util.Set;

import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.registries.RegistryObject;

public class galtcBlockLootProvider extends BlockLootSubProvider {
    public galtcBlockLootProvider() {
        super(Set.of(), FeatureFlags.f_244280_.m_247355_());
    }

    @Override
    protected void m_245660_() {
        // 盖亚水晶块
        this.m_245724_(galtcBlock.GAL_CRYSTAL_BLOCK.get());

        // 矿石生成器 — 掉落自身
        this.m_245724_(galtcBlock.ORE_GENERATOR.get());

        // 盖亚矿核：掉落 4 个盖亚水晶
        this.m_247577_(galtcBlock.GAL_CORE.get(), m_247502_(
                galtcBlock.GAL_CORE.get(),
                m_246108_(
                        galtcBlock.GAL_CORE.get(),
                        LootItem.m_79579_(galtcItem.gal_crystal.get())
                                .m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(4.0F)))
                )
        ));

        // 母岩矿芽：掉落自身
        this.m_245724_(galtcBlock.SMALL_GAL_CORE_BUD.get());
        this.m_245724_(galtcBlock.MEDIUM_GAL_CORE_BUD.get());
        this.m_245724_(galtcBlock.LARGE_GAL_CORE_BUD.get());

        // 母岩矿核：精准采集掉落自身
        this.m_247577_(galtcBlock.BUDDING_GAL_CORE.get(), m_245335_(galtcBlock.BUDDING_GAL_CORE.get()));
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
        // The lambda makes a fresh iterator on each call, so the blocks can be walked more than
        // once. Every block in galtcBlock.BLOCKS is listed, and the base class checks these
        // against the tables defined above.
        return () -> galtcBlock.BLOCKS.getEntries()
                .stream()
                .map(RegistryObject::get)
                .iterator();
    }
}
