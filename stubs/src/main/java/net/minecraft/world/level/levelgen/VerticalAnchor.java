// Stand-in for Minecraft's VerticalAnchor: an absolute height.
package net.minecraft.world.level.levelgen;

import com.google.gson.JsonElement;

public record VerticalAnchor(int y) implements WorldGenJson {
    public static VerticalAnchor m_158922_(int y) { return new VerticalAnchor(y); }

    public JsonElement toJson() { return WorldGenJson.obj("absolute", y); }
}
