// Stand-in for Tinkers' ModifierId: the resource location naming a modifier.
package slimeknights.tconstruct.library.modifiers;

import net.minecraft.resources.ResourceLocation;

public class ModifierId extends ResourceLocation {
    public ModifierId(String namespace, String path) {
        super(namespace, path);
    }

    public ModifierId(ResourceLocation location) {
        super(location.m_135827_(), location.m_135815_());
    }

    public static ModifierId parse(String text) {
        return new ModifierId(new ResourceLocation(text));
    }
}
