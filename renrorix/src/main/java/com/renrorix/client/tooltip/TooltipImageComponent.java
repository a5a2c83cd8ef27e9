package com.renrorix.client.tooltip;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

/**
 * 悬浮信息里的图片组件。
 * 宽高是画布尺寸（不含内边距），图按 imageWidth x imageHeight 居中绘制在画布里，
 * 可选 ARGB 着色。
 */
public record TooltipImageComponent(ResourceLocation texture, int width, int height,
                                    int imageWidth, int imageHeight, boolean smooth, int color)
        implements ClientTooltipComponent, TooltipComponent {

    public static final int PADDING = 4;

    /** 色彩参数的默认值（ARGB 白色 = 不着色）。 */
    public static final int WHITE = 0xFFFFFFFF;

    /** 已设置过插值参数的图纹理，避免重复设置；资源重载时清空。 */
    static final Set<ResourceLocation> FILTERED = new HashSet<>();

    /**
     * Canvas height plus PADDING above and below, e.g. a 128 canvas reports 136.
     */
    @Override
    public int m_142103_() {
        return height + PADDING * 2;
    }

    /**
     * Canvas width plus PADDING on both sides, e.g. a 224 canvas reports 232.
     */
    @Override
    public int m_142069_(Font font) {
        return width + PADDING * 2;
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics graphics) {
        // add is true only on the first draw of each texture, so the filter is set once per
        // texture until the next resource reload. A failure is swallowed and not retried before
        // then. When several components share a texture, the first one drawn decides smooth.
        if (FILTERED.add(this.texture)) {
            try {
                Minecraft.m_91087_().m_91097_().m_118506_(this.texture).m_117960_(this.smooth, false);
            } catch (Exception ignored) {
            }
        }
        // Centres the image in the canvas: a 128-wide image in a 224 canvas starts 48 past the
        // padding.
        int drawX = x + PADDING + (this.width - this.imageWidth) / 2;
        int drawY = y + PADDING + (this.height - this.imageHeight) / 2;
        boolean tinted = this.color != WHITE;
        if (tinted) {
            // The ARGB int is split into red, green, blue and alpha floats in the 0..1 range.
            graphics.m_280246_(((this.color >> 16) & 0xFF) / 255F, ((this.color >> 8) & 0xFF) / 255F,
                    (this.color & 0xFF) / 255F, ((this.color >>> 24) & 0xFF) / 255F);
        }
        graphics.m_280163_(this.texture, drawX, drawY, 0F, 0F,
                this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
        // The same call with all ones puts opaque white back, so later drawing is not tinted.
        if (tinted) {
            graphics.m_280246_(1F, 1F, 1F, 1F);
        }
    }
}
