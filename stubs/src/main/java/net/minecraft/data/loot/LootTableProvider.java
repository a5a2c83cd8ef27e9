// Stand-in for Minecraft's LootTableProvider: runs its sub-providers and writes data/<ns>/loot_tables/*.json.
package net.minecraft.data.loot;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootTableProvider implements DataProvider {
    private final PackOutput output;
    private final Set<ResourceLocation> requiredTables;
    private final List<SubProviderEntry> subProviders;

    public LootTableProvider(PackOutput output, Set<ResourceLocation> requiredTables, List<SubProviderEntry> subProviders) {
        this.output = output;
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
    }

    /**
     * Runs synchronously without a CachedOutput; the real provider returns a future and also
     * validates each table against its parameter set, which is skipped here beyond the duplicate
     * and missing-id checks.
     */
    public void run() throws IOException {
        Map<ResourceLocation, LootTable.Builder> tables = new TreeMap<>();
        for (SubProviderEntry entry : subProviders) {
            entry.provider().get().m_245126_((id, table) -> {
                if (tables.put(id, table.m_79165_(entry.paramSet())) != null) throw new IllegalStateException("Duplicate loot table " + id);
            });
        }
        Set<ResourceLocation> missing = new HashSet<>(requiredTables);
        missing.removeAll(tables.keySet());
        if (!missing.isEmpty()) throw new IllegalStateException("Missing built-in table: " + missing);
        for (var e : tables.entrySet()) {
            JsonObject json = e.getValue().toJson();
            json.addProperty("random_sequence", e.getKey().toString());
            DataProvider.save(output.json(PackType.SERVER_DATA, "loot_tables", e.getKey()), json);
        }
    }

    public record SubProviderEntry(Supplier<LootTableSubProvider> provider, LootContextParamSet paramSet) {}
}
