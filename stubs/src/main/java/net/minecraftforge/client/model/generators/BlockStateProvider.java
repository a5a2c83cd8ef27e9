// Stand-in for Forge's BlockStateProvider: blockstate files plus the block models they use.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockStateProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final ModelProvider blockModels;
    private final Map<ResourceLocation, JsonObject> blockStates = new LinkedHashMap<>();

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        blockModels = new ModelProvider(output, modid, "block", existingFileHelper) {
            protected void registerModels() {}
        };
    }

    protected abstract void registerStatesAndModels();

    public ModelProvider models() { return blockModels; }

    public ResourceLocation modLoc(String name) { return new ResourceLocation(modid, name); }

    private static ResourceLocation key(Block block) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        if (id == null) throw new IllegalStateException("Unregistered block " + block);
        return id;
    }

    public ResourceLocation blockTexture(Block block) {
        ResourceLocation id = key(block);
        return new ResourceLocation(id.m_135827_(), "block/" + id.m_135815_());
    }

    /**
     * This gives the model's raw JsonObject, while Forge's cubeAll gives a ModelFile.
     */
    public JsonObject cubeAll(Block block) { return blockModels.cubeAll(key(block).m_135815_(), blockTexture(block)); }

    /** One variant for every state, showing the cube_all model of the block's own texture. */
    public void simpleBlock(Block block) {
        cubeAll(block);
        JsonObject model = new JsonObject();
        model.addProperty("model", blockTexture(block).toString());
        JsonObject variants = new JsonObject();
        variants.add("", model);
        JsonObject state = new JsonObject();
        state.add("variants", variants);
        blockStates.put(key(block), state);
    }

    public void run() throws IOException {
        blockStates.clear();
        blockModels.generatedModels.clear();
        registerStatesAndModels();
        for (var e : blockStates.entrySet())
            DataProvider.save(output.json(PackType.CLIENT_RESOURCES, "blockstates", e.getKey()), e.getValue());
        blockModels.save();
    }
}
