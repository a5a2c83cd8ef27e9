// Stand-in for Minecraft's AbstractTexture: a texture and its filtering mode.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class AbstractTexture {
    public final ResourceLocation location;
    public boolean blur, mipmap;

    public AbstractTexture(ResourceLocation location) { this.location = location; }

    public void m_117960_(boolean blur, boolean mipmap) {
        this.blur = blur;
        this.mipmap = mipmap;
    }
}
