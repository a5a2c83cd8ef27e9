/*
 * Writes item models for the mod. Each block in galtcBlock.BLOCKS except GAL_CORE gets an item
 * model that inherits its block model at block/<path>, so that block model must exist, generated
 * or hand-made. Five crystal and fragment items get flat models through basicItem.
 */
package com.renrorix.dataGen;

import com.renrorix.Register.galtcBlock;
import com.renrorix.Register.galtcItem;

import net.minecraft.data.PackOutput;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class galtcItemModelProvider extends ItemModelProvider {
    public galtcItemModelProvider(PackOutput output, ExistingFileHelper helper) {
        super(output, "renrorix", helper);
    }

    @Override
    protected void registerModels() {
        for (var block : galtcBlock.BLOCKS.getEntries()) {
            // Compares RegistryObject references, so GAL_CORE is the only block left without a
            // generated item model.
            if (block == galtcBlock.GAL_CORE) continue;
            withExistingParent(block.getId().m_135815_(), modLoc("block/" + block.getId().m_135815_()));
        }

        basicItem(galtcItem.gal_crystal.get());
        basicItem(galtcItem.juqing_fragment.get());
        basicItem(galtcItem.seqi_fragment.get());
        basicItem(galtcItem.feimeng_fragment.get());
        basicItem(galtcItem.guro_fragment.get());
    }
}
