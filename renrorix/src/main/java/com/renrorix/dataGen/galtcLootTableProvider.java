/*
 * Registers galtcBlockLootProvider as the only loot sub-provider, under
 * LootContextParamSets.f_81421_, with no tables listed as required.
 */
package com.renrorix.dataGen;

import java.util.List;
import java.util.Set;

import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class galtcLootTableProvider extends LootTableProvider {
    public galtcLootTableProvider(PackOutput output) {
        super(output, Set.of(), List.of(
                new SubProviderEntry(galtcBlockLootProvider::new, LootContextParamSets.f_81421_)
        ));
    }
}
