// Stand-in for Minecraft's RenderType: a named way of drawing with a texture; equal types batch together.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_translucent_emissive", texture); }
}
