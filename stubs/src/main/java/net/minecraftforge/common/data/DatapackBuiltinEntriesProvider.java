// Stand-in for Forge's DatapackBuiltinEntriesProvider: runs a RegistrySetBuilder and writes the chosen mods' entries as JSON.
package net.minecraftforge.common.data;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.level.levelgen.WorldGenJson;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.lookupProvider = lookupProvider;
        this.builder = builder;
        this.modIds = modIds;
    }

    public void run() throws IOException {
        // The lookup is only awaited here; Forge merges the builder's entries into it and encodes
        // each entry with its registry codec, while this stub ignores the result and hands entries
        // to WorldGenJson.
        lookupProvider.join();
        for (var registry : builder.entries().entrySet()) {
            ResourceLocation reg = registry.getKey().m_135782_();
            String dir = reg.m_135827_().equals("minecraft") ? reg.m_135815_() : reg.m_135827_() + "/" + reg.m_135815_();
            for (var entry : registry.getValue().entrySet()) {
                ResourceLocation id = entry.getKey().m_135782_();
                if (modIds.contains(id.m_135827_())) DataProvider.save(output.json(PackType.SERVER_DATA, dir, id), WorldGenJson.of(entry.getValue()));
            }
        }
    }
}
