// Stand-in for Tinkers' MaterialVariant: a material (with an optional variant) used in a tool part.
package slimeknights.tconstruct.library.materials.definition;

import net.minecraft.resources.ResourceLocation;

public record MaterialVariant(MaterialId getId) {
    public static MaterialVariant of(MaterialId id) {
        return new MaterialVariant(id);
    }

    public static MaterialVariant parse(String text) {
        ResourceLocation location = new ResourceLocation(text);
        return new MaterialVariant(new MaterialId(location.m_135827_(), location.m_135815_()));
    }

    public boolean matches(MaterialId id) {
        return getId.equals(id);
    }
}
