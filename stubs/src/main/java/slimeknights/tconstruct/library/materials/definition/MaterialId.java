// Stand-in for Tinkers' MaterialId: the resource location naming a tool material.
package slimeknights.tconstruct.library.materials.definition;

import net.minecraft.resources.ResourceLocation;

public class MaterialId extends ResourceLocation {
    public MaterialId(String namespace, String path) {
        super(namespace, path);
    }
}
