// Stand-in for Minecraft's ClientTooltipComponent: one drawable tooltip line with its size.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.client.ForgeHooksClient;

public interface ClientTooltipComponent {
    int m_142103_();

    int m_142069_(Font font);

    default void m_183452_(Font font, int x, int y, GuiGraphics graphics) {}

    /** Makes the client component for a tooltip component with the factory registered for its class. */
    static ClientTooltipComponent m_169950_(TooltipComponent component) {
        var factory = ForgeHooksClient.TOOLTIP_FACTORIES.get(component.getClass());
        if (factory == null) throw new IllegalArgumentException("Unknown TooltipComponent " + component.getClass());
        return factory.apply(component);
    }
}
