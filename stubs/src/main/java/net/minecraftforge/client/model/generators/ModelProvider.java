// Stand-in for Forge's ModelProvider: builds model JSON (parent + textures), checking referenced files exist, and writes assets/<ns>/models/.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class ModelProvider implements DataProvider {
    protected final PackOutput output;
    protected final String modid;
    protected final String folder;
    protected final ExistingFileHelper existingFileHelper;
    /**
     * The models are plain JsonObjects, while Forge builds them with ModelBuilder objects that
     * have methods such as parent and texture.
     */
    protected final Map<ResourceLocation, JsonObject> generatedModels = new LinkedHashMap<>();

    protected ModelProvider(PackOutput output, String modid, String folder, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    public ResourceLocation modLoc(String name) { return new ResourceLocation(modid, name); }

    public ResourceLocation mcLoc(String name) { return new ResourceLocation("minecraft", name); }

    private ResourceLocation extendWithFolder(ResourceLocation loc) {
        return loc.m_135815_().contains("/") ? loc : new ResourceLocation(loc.m_135827_(), folder + "/" + loc.m_135815_());
    }

    public JsonObject getBuilder(String path) {
        ResourceLocation loc = extendWithFolder(path.contains(":") ? new ResourceLocation(path) : modLoc(path));
        existingFileHelper.trackGenerated(loc, ExistingFileHelper.MODEL);
        return generatedModels.computeIfAbsent(loc, k -> new JsonObject());
    }

    public JsonObject withExistingParent(String name, ResourceLocation parent) {
        ResourceLocation loc = extendWithFolder(parent);
        if (!existingFileHelper.exists(loc, ExistingFileHelper.MODEL)) throw new IllegalStateException("Model at " + loc + " does not exist");
        JsonObject model = getBuilder(name);
        model.addProperty("parent", loc.toString());
        return model;
    }

    public JsonObject texture(JsonObject model, String key, ResourceLocation texture) {
        if (!existingFileHelper.exists(texture, ExistingFileHelper.TEXTURE))
            throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
        if (!model.has("textures")) model.add("textures", new JsonObject());
        model.getAsJsonObject("textures").addProperty(key, texture.toString());
        return model;
    }

    public JsonObject cubeAll(String name, ResourceLocation texture) {
        return texture(withExistingParent(name, mcLoc("block/cube_all")), "all", texture);
    }

    protected void save() throws IOException {
        for (var e : generatedModels.entrySet())
            DataProvider.save(output.json(PackType.CLIENT_RESOURCES, "models", e.getKey()), e.getValue());
    }

    public void run() throws IOException {
        generatedModels.clear();
        registerModels();
        save();
    }
}
