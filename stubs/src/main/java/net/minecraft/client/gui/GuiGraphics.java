// Stand-in for Minecraft's GuiGraphics: records every rectangle, string and textured quad drawn on it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** kind is "fill", "text" or "blit"; text is the string or texture; colour is ARGB. */
    public record Draw(String kind, String text, int x1, int y1, int x2, int y2, int color, boolean shadow) {}

    public final List<Draw> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private int shaderColor = 0xFFFFFFFF;


    private void add(String kind, String text, int x1, int y1, int x2, int y2, int color, boolean shadow) {
        int dx = (int) pose.m_85850_().x, dy = (int) pose.m_85850_().y;
        draws.add(new Draw(kind, text, x1 + dx, y1 + dy, x2 + dx, y2 + dy, color, shadow));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        add("fill", null, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, false);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        int w = font.m_92895_(text);
        add("text", text, x, y, x + w, y + font.f_92710_, color, shadow);
        return x + w + (shadow ? 1 : 0);
    }


    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /**
     * Ignores u, v and the texture size and records the current shader colour; Minecraft's
     * GuiGraphics draws that region of the texture.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        add("blit", texture.toString(), x, y, x + width, y + height, shaderColor, false);
    }

    public void m_280246_(float r, float g, float b, float a) {
        shaderColor = Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
    }

    public int shaderColor() { return shaderColor; }
}
