// Stand-in for Forge's ItemModelProvider: item models under assets/<ns>/models/item/.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class ItemModelProvider extends ModelProvider {
    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        super(output, modid, "item", existingFileHelper);
    }

    /** A flat item model showing the texture item/&lt;name&gt;, which must exist. */
    public JsonObject basicItem(Item item) {
        // This stub returns a raw JsonObject, while Forge's basicItem returns an ItemModelBuilder.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        JsonObject model = getBuilder(id.toString());
        model.addProperty("parent", "minecraft:item/generated");
        return texture(model, "layer0", new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_()));
    }
}
