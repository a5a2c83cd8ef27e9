// Stand-in for Forge's BlockTagsProvider: collects block tags from addTags and writes data/<ns>/tags/blocks/*.json.
package net.minecraftforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockTagsProvider implements DataProvider {
    protected final PackOutput output;
    protected final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modId;
    protected final ExistingFileHelper existingFileHelper;
    private final Map<ResourceLocation, TagAppender> builders = new LinkedHashMap<>();

    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void m_6577_(HolderLookup.Provider provider);

    protected TagAppender m_206424_(TagKey<Block> tag) { return builders.computeIfAbsent(tag.location(), k -> new TagAppender()); }

    /**
     * Forge's provider takes a CachedOutput, returns a CompletableFuture and fails on tag
     * references it cannot find; this stub writes at once, throws IOException, and never reads
     * modId or existingFileHelper.
     */
    public void run() throws IOException {
        builders.clear();
        m_6577_(lookupProvider.join());
        for (var e : builders.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("replace", false);
            json.add("values", e.getValue().values);
            DataProvider.save(output.json(PackType.SERVER_DATA, "tags/blocks", e.getKey()), json);
        }
    }

    public static class TagAppender {
        final JsonArray values = new JsonArray();

        public TagAppender m_255245_(Block block) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
            if (id == null) throw new IllegalStateException("Unregistered block " + block);
            values.add(id.toString());
            return this;
        }

    }
}
