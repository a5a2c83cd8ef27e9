// Stand-in for Minecraft's ClientTextTooltip: a text line of a tooltip.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public record ClientTextTooltip(Component text) implements ClientTooltipComponent {
    public int m_142103_() { return 10; }

    public int m_142069_(Font font) { return font.m_92852_(text); }

    public void m_183452_(Font font, int x, int y, GuiGraphics graphics) { graphics.m_280614_(font, text, x, y, 0xFFFFFFFF, true); }
}
